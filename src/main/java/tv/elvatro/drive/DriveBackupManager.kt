package tv.elvatro.drive

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Drive backup needs Google sign-in, which needs Play Services.
 */
object DriveBackupManager {

    @JvmStatic
    fun isPlayServicesAvailable(context: Context) =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
