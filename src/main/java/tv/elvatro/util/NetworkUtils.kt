package tv.elvatro.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Patterns
import java.net.NetworkInterface
import st.lowlevel.framework.extensions.hasPermission

/**
 * Network utilities
 */
object NetworkUtils {

    /**
     * Get the local IP
     */
    @JvmStatic
    fun getLocalIpAddress(): String {
        // first() throws NoSuchElementException when no non-loopback address passes isIpAddress,
        // such as when there is no network. Otherwise it takes the first match in interface
        // enumeration order.
        return NetworkInterface.getNetworkInterfaces().iterator()
                .asSequence()
                .flatMap { it.inetAddresses.iterator().asSequence() }
                .filterNot { it.isLoopbackAddress }
                .map { it.hostAddress }
                .filter { isIpAddress(it) }
                .first()
    }

    /**
     * Get [ConnectivityManager] from [Context]
     */
    private fun Context.getConnectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Checks if the device is connected to the mobile network
     */
    fun isMobileConnected(context: Context): Boolean {
        // The info is null when the permission is missing, so this reports false instead of
        // failing.
        val networkInfo = getActiveNetworkInfo2(context)
        return networkInfo != null && networkInfo.isConnected && (networkInfo.type == ConnectivityManager.TYPE_MOBILE)
    }

    /**
     * Get the current active network information
     */
    fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
        // Reading the active network requires ACCESS_NETWORK_STATE. Without it this returns null
        // rather than querying ConnectivityManager.
        if (context.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return context.getConnectivityManager().activeNetworkInfo
        }

        return null
    }

    /**
     * Helper method to check if [address] is a valid IP
     */
    @SuppressLint("DefaultLocale")
    fun isIpAddress(address: String) = Patterns.IP_ADDRESS.matcher(address.uppercase()).matches()
}
