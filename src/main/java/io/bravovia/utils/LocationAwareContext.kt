/*
 * Wraps a Context to check location access: whether coarse location is granted and whether the GPS
 * provider is enabled.
 */
package io.bravovia.utils

import android.content.Context
import android.content.ContextWrapper
import android.location.LocationManager
import io.bravovia.util.hasPermission

internal class LocationAwareContext(context: Context) : ContextWrapper(context) {
  fun hasCoarseLocationPermission() =
      hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)

  /**
   * Returns false without fine-location permission, before touching LocationManager, and also
   * returns false if that service is unavailable.
   */
  fun isGpsLocationEnabled(): Boolean {
    if (!hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
      return false
    }

    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
  }
}
