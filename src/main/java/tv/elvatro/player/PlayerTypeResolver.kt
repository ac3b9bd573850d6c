package tv.elvatro.player

import android.net.Uri
import tv.elvatro.player2.StreamTypeDetector

/**
 * Picks ExoPlayer when StreamTypeDetector accepts the URI, otherwise FFmpeg.
 */
object PlayerTypeResolver {
    /**
     * Возвращает тип backend-а плеера для указанного URI.
     */
    fun resolvePlayerType(uri: Uri): VideoView.Backend =
        if (StreamTypeDetector.shouldUseExoPlayer(uri)) VideoView.Backend.EXOPLAYER
        else VideoView.Backend.FFMPEG
}
