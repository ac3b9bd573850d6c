/*
 * Playback control and state of a media player: starting, pausing, seeking, timing, buffering and
 * capabilities.
 */
package tv.elvatro.vr.control

interface MediaControl2 {

    fun start()

    fun pause()

    val duration: Long

    val currentPosition: Long

    fun seekTo(pos: Long)

    val isPlaying: Boolean

    val bufferPercentage: Int

    val canPause: Boolean

    val canSeek: Boolean
}
