package tv.elvatro.location.bases

import android.Manifest
import android.content.Context
import android.location.Location
import st.lowlevel.framework.extensions.hasPermission

abstract class LocationBase(protected val context: Context) {

    /**
     * Available once the user has granted the location permission.
     */
    open val isAvailable: Boolean
        get() = context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    abstract suspend fun getLastLocation(): Location?
}
