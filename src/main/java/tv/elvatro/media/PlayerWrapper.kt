/*
 * Wraps a lazily built IjkMediaPlayer behind MediaControl2 and reports state changes to an
 * optional PlayerCallback. open resets the player and prepares the source asynchronously;
 * onPrepared then sets the prepared flag and starts playback, while start and pause do nothing
 * until that flag is set. Errors and stops clear the flag and report onStopped.
 */
package tv.elvatro.media

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.elvatro.vr.control.LiveChecker
import tv.elvatro.vr.control.MediaControl2

class PlayerWrapper :
    IMediaPlayer.OnBufferingUpdateListener,
    IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnPreparedListener,
    MediaControl2 {

    /**
     * The wrapper registers itself for buffering, error and prepared events the first time the
     * player is used.
     */
    private val player by lazy {
        IjkMediaPlayer().apply {
            setOnBufferingUpdateListener(this@PlayerWrapper)
            setOnErrorListener(this@PlayerWrapper)
            setOnPreparedListener(this@PlayerWrapper)
        }
    }

    private var prepared = false

    override val duration: Long
        get() = player.duration

    override val currentPosition: Long
        get() = player.currentPosition

    override val isPlaying: Boolean
        get() = player.isPlaying

    override var bufferPercentage: Int = 0

    /**
     * Pausing is disabled only for a player that also implements LiveChecker and reports itself
     * live; any other player can pause.
     */
    override val canPause: Boolean
        get() = (player as? LiveChecker)?.isLive != true

    /**
     * Seeking needs a duration above 1000, so a duration of 800 gives false.
     */
    override val canSeek: Boolean
        get() = duration > 1000

    var callback: PlayerCallback? = null

    fun isPrepared(): Boolean = prepared

    private fun resetPlayer() {
        prepared = false
        with(player) {
            stop()
            reset()
        }
    }

    private fun prepareSource(url: String, headers: Map<String, String>?) {
        resetPlayer()

        player.setDataSource(url, headers)
        player.prepareAsync()
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    override fun pause() {
        if (!prepared) {
            return
        }

        player.pause()
        callback?.onPaused(this)
    }

    override fun start() {
        if (!prepared) {
            return
        }

        player.start()
        callback?.onStarted(this)
    }

    override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
        bufferPercentage = percent
    }

    override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        prepared = false
        callback?.onStopped(this)
        // Returning true marks the error as handled.
        return true
    }

    override fun onPrepared(mp: IMediaPlayer) {
        // Playback begins as soon as preparation ends, and the callback hears of it.
        prepared = true
        start()
    }

    fun open(url: String, headers: Map<String, String>?) {
        val success = try {
            prepareSource(url, headers)
            true
        } catch (e: Exception) {
            false
        }
        if (!success) {
            onError(player, 0, 0)
            return
        }

        // onStarted fires here as soon as preparation is requested, and fires again from start
        // once onPrepared runs.
        callback?.onStarted(this)
    }

    fun release2() {
        stop2()
        // The lazy player is not rebuilt after release, so later calls reach the released player.
        player.release()
    }

    fun stop2() {
        resetPlayer()
        callback?.onStopped(this)
    }

    interface PlayerCallback {
        fun onStarted(player: PlayerWrapper)
        fun onPaused(player: PlayerWrapper)
        fun onStopped(player: PlayerWrapper)
    }
}
