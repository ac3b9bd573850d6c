package tv.elvatro.caption

/**
 * A point in a subtitle track, in milliseconds from the start of the media.
 */
class CaptionTime(@JvmField val mseconds: Long) : Comparable<CaptionTime> {

    override fun compareTo(other: CaptionTime) = mseconds.compareTo(other.mseconds)

    fun toMillis() = mseconds

    override fun toString(): String {
        val h = mseconds / 3600000
        val m = mseconds / 60000 % 60
        val s = mseconds / 1000 % 60
        return "%02d:%02d:%02d.%03d".format(h, m, s, mseconds % 1000)
    }

    companion object {
        /**
         * Clock times "h:mm:ss", each part optional but the seconds, with a fraction after "." or ","
         * (for example "01:02:03,456" or "0:00:01.50"); with framesPerSecond, a last ":ff" or ";ff"
         * part counts frames ("00:00:01:15").
         */
        @JvmStatic
        @JvmOverloads
        fun parse(text: String, framesPerSecond: Double = 0.0): CaptionTime {
            var parts = text.trim().split(':', ';')
            var frames = 0.0
            if (framesPerSecond > 0 && parts.size == 4) {
                frames = parts[3].toDouble()
                parts = parts.subList(0, 3)
            }
            var ms = 0.0
            for (part in parts) {
                ms = ms * 60 + part.replace(',', '.').toDouble() * 1000
            }
            if (frames > 0) ms += frames * 1000 / framesPerSecond
            return CaptionTime(Math.round(ms))
        }
    }
}
