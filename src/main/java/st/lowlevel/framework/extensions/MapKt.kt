/*
 * Puts a value only for an absent key, ignoring null and, with skipEmpty, empty values; existing
 * keys are never overwritten.
 */
package st.lowlevel.framework.extensions

@Suppress("nothing_to_inline")
inline fun MutableMap<String, String>.putIfAbsent(key: String, value: String?, skipEmpty: Boolean) {
    if (!containsKey(key)) {
        if (value != null) {
            // With skipEmpty set, empty values are not stored
            val filterValue = if (!skipEmpty || value.isNotEmpty()) value else null
            if (filterValue != null) {
                put(key, filterValue)
            }
        }
    }
}
