/*
 * Reads a remote config string as a JSON array, giving null if conversion throws.
 */
package tv.elvatro.extensions

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import st.lowlevel.framework.extensions.asJsonArray

fun FirebaseRemoteConfig.getJsonArray(key: String) = try {
    getString(key).asJsonArray()
} catch (ex: Exception) {
    null
}
