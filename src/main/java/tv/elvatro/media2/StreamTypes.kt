/*
 * Chooses the Cast stream type from the URL's extension: ism, m3u8 and mpd count as adaptive and
 * are reported as live, and everything else as buffered.
 */
package tv.elvatro.media2

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import st.lowlevel.framework.extensions.toFile

object StreamTypes {
    private val adaptiveExtensions = listOf(
        "ism",
        "m3u8",
        "mpd"
    )

    fun streamType(url: String): Int {
        return if (isAdaptive(url)) MediaInfo.STREAM_TYPE_LIVE
        else MediaInfo.STREAM_TYPE_BUFFERED
    }

    fun isAdaptive(url: String): Boolean {
        val uri = Uri.parse(url)
        val extension = runCatching { uri.toFile()?.extension }.getOrNull() ?: ""
        return extension in adaptiveExtensions
    }
}
