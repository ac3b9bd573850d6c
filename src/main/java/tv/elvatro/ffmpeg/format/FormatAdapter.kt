/*
 * Lets an ExoPlayer Format answer ijk's IMediaFormat key lookups so track details can be shown as
 * text. getInteger returns the raw numeric fields, or 0 for unknown keys. getString returns
 * formatted labels and uses "N/A" for unknown keys and non-positive values.
 */
package tv.elvatro.ffmpeg.format

import com.google.android.exoplayer2.Format
import tv.danmaku.ijk.media.player.misc.IMediaFormat

class FormatAdapter(private val format: Format) : IMediaFormat {

    // Computed props

    private val bitRate
        get() = format.bitrate.takeIf { it > 0 }

    /**
     * Integer division truncates: 128000 gives "128 kb/s", 1999 gives "1 kb/s", and 800 gives "800
     * bits/s".
     */
    private val bitRateText
        get() = bitRate?.let {
            if (it < 1000)
                "$it bits/s"
            else
                "${it / 1000} kb/s"
        }

    private val channelCount
        get() = format.channelCount.takeIf { it > 0 }

    private val frameRate
        get() = format.frameRate.takeIf { it > 0 }

    // IMediaFormat

    override fun getInteger(key: String?): Int = when (key) {
        "ijk-bit-rate-ui" -> format.bitrate
        "ijk-channel-ui"  -> format.channelCount
        "ijk-sample-rate-ui" -> format.sampleRate
        else -> 0
    }

    /**
     * Unlike getInteger, these strings hide non-positive bitrate, channel and frame-rate values.
     * The pixel format is always "yuv420p", whatever the Format holds.
     */
    override fun getString(key: String?): String? = when (key) {
        "ijk-codec-name-ui" -> format.codecs ?: "N/A"
        "ijk-bit-rate-ui" -> bitRateText ?: "N/A"
        "ijk-channel-ui" -> channelCount?.toString() ?: "N/A"
        "ijk-sample-rate-ui" -> "${format.sampleRate} Hz"
        "ijk-frame-rate-ui" -> frameRate?.toString() ?: "N/A"
        "ijk-resolution-ui" -> "${format.width}x${format.height}"
        "ijk-pixel-format-ui" -> "yuv420p"
        else -> "N/A"
    }
}
