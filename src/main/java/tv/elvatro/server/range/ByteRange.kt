package tv.elvatro.server.range

internal data class ByteRange(
    val start: Long,
    val end: Long
) {
    companion object RangeParser {
        fun parse(value: String): ByteRange? {
            if (value.startsWith("bytes=").not()) {
                return null
            }

            // With limit 2, "bytes=100-" gives ["100", ""], and a value with no dash gives one
            // part and is rejected.
            val parts = value.removePrefix("bytes=")
                .split("-", limit = 2)
                .map { part ->
                    part.toLongOrNull()
                }
            if (parts.size != 2) {
                return null
            }

            // A missing start (a suffix range, bytes=-N) becomes -1, so hasStart is false and
            // the whole file is served. A missing or non-numeric end becomes -1, meaning
            // open-ended.
            val start = parts[0] ?: -1L
            val end = parts[1] ?: -1L
            return ByteRange(start, end)
        }

        fun contentRange(start: Long, end: Long, total: Long): String {
            return "bytes $start-$end/$total"
        }
    }

    /**
     * Declared in the body, so it is not part of equals or copy.
     */
    val hasStart: Boolean = start >= 0

    // A negative end, or one past the content, means the range runs to the end of the content
    fun resolveEnd(length: Long): Long = if (end in 0 until length) end else length - 1

    fun startsBefore(length: Long): Boolean = start < length

    override fun toString(): String = "Range(start=$start, end=$end)"
}
