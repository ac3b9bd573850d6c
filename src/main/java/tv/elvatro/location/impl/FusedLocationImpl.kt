/*
 * Reads the device's last known position through the Play Services fused location client. It turns
 * the task's callbacks into a suspend call, so a failed lookup returns null instead of throwing. A
 * successful task may also carry null when no fix is cached. It reports available only when the
 * base check passes and Play Services is present.
 */
package tv.elvatro.location.impl

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import tv.elvatro.drive.DriveBackupManager
import tv.elvatro.location.bases.LocationBase

class FusedLocationImpl(context: Context) : LocationBase(context) {

    /**
     * The client is created on first use only.
     */
    private val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    override val isAvailable: Boolean
        get() = super.isAvailable && DriveBackupManager.isPlayServicesAvailable(context)

    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): Location? = suspendCancellableCoroutine { continuation ->
        locationClient.lastLocation
            .addOnFailureListener {
                continuation.resume(null)
            }
            .addOnSuccessListener {
                continuation.resume(it)
            }
    }

}
