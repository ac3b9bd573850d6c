/*
 * Keeps headers in insertion order and renders each as a "Name: value" line ended by CRLF.
 */
package garnorix.models

class HeaderMap: LinkedHashMap<String, String>() {

    fun addIfAbsent(key: String, value: String) {
        if (!containsKey(key)) {
            put(key, value)
        }
    }

    // Stores the value only when it is neither null nor empty
    fun putValue(key: String, value: String?): String? {
        // Returns the previous value; null or empty input keeps any existing entry and returns
        // null.
        return value?.takeIf { it.isNotEmpty() }?.let {
            super.put(key, it)
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()

        for ((key, value) in entries) {
            builder.append(key)
            builder.append(": ")
            builder.append(value)
            builder.append("\r\n")
        }

        return builder.toString()
    }

}
