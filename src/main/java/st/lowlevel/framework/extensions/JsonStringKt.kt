/*
 * Parses the string as a JSON array; JSONArray throws JSONException on invalid text.
 */
package st.lowlevel.framework.extensions

import org.json.JSONArray

fun String.asJsonArray() = JSONArray(this)
