/*
 * Stores JSON objects as strings in preferences and parses them back when read. A missing key
 * reads as null.
 */
package st.lowlevel.framework.extensions

import android.content.SharedPreferences
import org.json.JSONObject

fun SharedPreferences.getJsonObject(key: String): JSONObject? {
    return getString(key, null)?.let({ JSONObject(it) })
}

fun SharedPreferences.Editor.putJsonObject(key: String, value: JSONObject?): SharedPreferences.Editor {
    return putString(key, value?.toString())
}
