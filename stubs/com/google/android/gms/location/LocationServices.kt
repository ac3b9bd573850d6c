// Stand-in for play-services-location (not served): the fused client answers with the platform
// LocationManager's last passive location.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient(private val context: Context) {
    val lastLocation: Task<Location>
        get() = Tasks.forResult(context.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER))
}
