/*
 * Gives bound clients access to the service's player. Each MediaControl2 member forwards straight
 * to the PlayerWrapper captured at construction. Title is read from the service on every access,
 * so it reflects the latest PLAY intent.
 */
package tv.elvatro.services.binder

import android.os.Binder
import tv.elvatro.services.AudioService
import tv.elvatro.vr.control.MediaControl2

class AudioBinder(private val service: AudioService)
    : Binder(),
    MediaControl2 {

    private val player = service.player
    val title get() = service.title

    val isPrepared get() = player.isPrepared()
    fun stop() = player.stop2()

    //region MediaController implementation
    override val bufferPercentage get() = player.bufferPercentage
    override val canPause get() = player.canPause
    override val canSeek get() = player.canSeek
    override val currentPosition get() = player.currentPosition
    override val duration get() = player.duration
    override val isPlaying get() = player.isPlaying

    override fun pause() = player.pause()
    override fun seekTo(pos: Long) = player.seekTo(pos)
    override fun start() = player.start()
    //endregion
}
