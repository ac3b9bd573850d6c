/*
 * Answers the last known position from the platform LocationManager, using the best enabled
 * provider that meets a medium-power criterion. It returns null when the location service is
 * missing, when no such provider is enabled, or when the provider has no cached fix.
 */
package tv.elvatro.location.impl

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import tv.elvatro.location.bases.LocationBase

@SuppressLint("MissingPermission")
class LocationImpl(context: Context) : LocationBase(context) {

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * A new Criteria is built on each access. getBestProvider's true argument limits the choice to
     * enabled providers.
     */
    private val criteria
        get() = Criteria().apply {
            powerRequirement = Criteria.POWER_MEDIUM
        }

    private val provider
        get() = locationManager?.getBestProvider(criteria, true)

    override suspend fun getLastLocation(): Location? {
        return provider?.let {
            locationManager?.getLastKnownLocation(it)
        }
    }

}
