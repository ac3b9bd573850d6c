/*
 * Hosts a media player inside a FrameLayout and tracks two states: currentState, which is what the
 * player is actually doing, and targetState, which is what the caller asked for. Setting media
 * calls openVideo. openVideo does nothing until a surfaceHolder exists; otherwise it releases any
 * old player and builds a new one through the subclass's createPlayer. The player then reports
 * back through the listener callbacks implemented here, and onPrepared applies any deferred seek
 * and starts playback if targetState is PLAYING. An optional VideoControlView is attached to the
 * player, and every change of currentState is pushed to it.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CALL
import android.view.KeyEvent.KEYCODE_ENDCALL
import android.view.KeyEvent.KEYCODE_HEADSETHOOK
import android.view.KeyEvent.KEYCODE_MEDIA_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_STOP
import android.view.KeyEvent.KEYCODE_MENU
import android.view.KeyEvent.KEYCODE_VOLUME_DOWN
import android.view.KeyEvent.KEYCODE_VOLUME_MUTE
import android.view.KeyEvent.KEYCODE_VOLUME_UP
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import st.lowlevel.framework.extensions.removeFromParent
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
import tv.danmaku.ijk.media.widget.IRenderView
import tv.danmaku.ijk.media.widget.IRenderView.ISurfaceHolder
import tv.elvatro.vr.control.LiveChecker
import tv.elvatro.vr.control.MediaControl2
import garnorix.models.Vimedia

abstract class BaseVideoView : FrameLayout,
    MediaControl2,
    OnBufferingUpdateListener,
    OnCompletionListener,
    OnErrorListener,
    OnInfoListener,
    OnPreparedListener,
    OnVideoSizeChangedListener {

    companion object {
        /**
         * These values are kept in ascending order because isInPlaybackState excludes the range
         * ERROR..PREPARING; reordering them would change which states count as playable.
         */
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5

        // Keys that are always left to the default handling
        private val passThroughKeyCodes = listOf(KEYCODE_BACK, KEYCODE_CALL, KEYCODE_ENDCALL, KEYCODE_MENU, KEYCODE_VOLUME_DOWN, KEYCODE_VOLUME_MUTE, KEYCODE_VOLUME_UP)
    }

    private var mediaController: VideoControlView? = null

    abstract var renderView: IRenderView?

    protected var surfaceHolder: ISurfaceHolder? = null

    /**
     * Every assignment, including the one in initVideoView, is forwarded to the attached
     * controller through setPlayerState.
     */
    protected var currentState = STATE_IDLE
        set(value) {
            field = value
            mediaController?.setPlayerState(value)
        }

    /**
     * Records the caller's intent, so that a start() made before preparation can be honoured later
     * in onPrepared.
     */
    protected var targetState = STATE_IDLE

    /**
     * A seek position deferred until the player is prepared; 0 means no seek is pending.
     */
    protected var seekWhenPrepared = 0L

    protected var videoSarNum = 0
    protected var videoSarDen = 0

    protected var videoWidth = 0
    protected var videoHeight = 0

    protected var videoRotationDegree = 0

    protected var surfaceWidth = 0
    protected var surfaceHeight = 0

    @set:Suppress("unused")
    var speed: Float = 1F
        set(value) {
            field = value
            mediaPlayer?.setSpeed(value)
        }

    var onCompletionListener: OnCompletionListener? = null
    var onErrorListener: OnErrorListener? = null
    var onInfoListener: OnInfoListener? = null
    var onPreparedListener: OnPreparedListener? = null

    /**
     * Reads as 0 whenever no player exists, even if a stale percentage is still stored.
     */
    final override var bufferPercentage: Int = 0
        private set
        get() = if (mediaPlayer != null) field else 0

    override val isPlaying: Boolean
        get() {
            return isInPlaybackState && mediaPlayer?.isPlaying == true
        }

    override val canPause: Boolean
        get() {
            val player = mediaPlayer
            // A player that reports itself as live cannot be paused; any player that is not a
            // LiveChecker can be.
            if (player != null && (player as? LiveChecker)?.isLive == true) {
                return false
            }
            return true
        }

    /**
     * Needs a duration above 1000, so the -1 reported when there is no player also disables
     * seeking.
     */
    override val canSeek: Boolean
        get() = duration > 1000

    override val currentPosition: Long
        get() = mediaPlayer?.currentPosition ?: 0

    override val duration: Long
        get() = mediaPlayer?.duration ?: -1

    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists.
     */
    val isInPlaybackState: Boolean
        get() = mediaPlayer != null && currentState !in STATE_ERROR..STATE_PREPARING

    var media: Vimedia? = null
        set(value) {
            // Setting media clears any pending seek and reopens at once; if no surface exists yet,
            // openVideo returns and nothing is loaded.
            field = value
            seekWhenPrepared = 0
            openVideo()
            requestLayout()
            invalidate()
        }

    var mediaPlayer: IMediaPlayer? = null
        private set

    //region Constructors

    constructor(context: Context) : super(context) {
        initVideoView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initVideoView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initVideoView()
    }

    //endregion

    private fun attachMediaController() {
        val mediaController = mediaController
        if (mediaController != null) {
            // A controller that already has a parent is left as it is, so repeated calls do not
            // rebind it.
            if (mediaController.parent != null) {
                return
            }
            // The controller is anchored to this view's parent when that parent is a View, and
            // otherwise to this view itself.
            val anchorView = this.parent as? View ?: this
            mediaController.setMediaPlayer(this)
            mediaController.setAnchorView(anchorView)
            mediaController.isEnabled = isInPlaybackState
        }
    }

    private fun initVideoView() {
        requestFocus()

        currentState = STATE_IDLE
        targetState = STATE_IDLE
    }

    protected fun bindSurfaceHolder(mp: IMediaPlayer?, holder: ISurfaceHolder?) {
        if (mp == null) {
            return
        }

        // A null holder detaches the player's display instead of binding a surface.
        if (holder == null) {
            mp.setDisplay(null)
        } else {
            holder.bindToMediaPlayer(mp)
        }
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        if (isInPlaybackState) {
            toggleMediaControlsVisibility()
        }

        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Pass-through keys reach super without any player action; other keys trigger the action
        // below and are then also passed to super.
        val isKeyCodeSupported = passThroughKeyCodes.contains(keyCode)

        if (!isKeyCodeSupported) {
            when (keyCode) {
                KEYCODE_HEADSETHOOK,
                KEYCODE_MEDIA_PLAY_PAUSE -> {
                    togglePlayback()
                }
                KEYCODE_MEDIA_PLAY -> {
                    start()
                }
                KEYCODE_MEDIA_STOP,
                KEYCODE_MEDIA_PAUSE -> {
                    pause()
                }
                else -> {
                    // Any other key only shows or hides the controls.
                    toggleMediaControlsVisibility()
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun start() {
        // Before preparation, only targetState is recorded, and onPrepared calls start() again
        // once the player is ready.
        if (isInPlaybackState) {
            mediaPlayer?.start()
            currentState = STATE_PLAYING
        }
        targetState = STATE_PLAYING
    }

    override fun pause() {
        // Checks isPlaying rather than isInPlaybackState, so pausing when not playing only updates
        // targetState.
        if (isPlaying) {
            mediaPlayer?.pause()
            currentState = STATE_PAUSED
        }
        targetState = STATE_PAUSED
    }

    override fun seekTo(position: Long) {
        // For example, seekTo(30000) during PREPARING stores 30000; onPrepared then calls
        // seekTo(30000) again, now in a playback state, which seeks and resets the stored value to
        // 0.
        if (!isInPlaybackState) {
            seekWhenPrepared = position
            return
        }

        // When seeking is not possible, the request is dropped and seekWhenPrepared is left
        // unchanged.
        if (!canSeek) {
            return
        }

        mediaPlayer?.seekTo(position)
        seekWhenPrepared = 0L
    }

    protected fun openVideo() {
        if (surfaceHolder == null) {
            return
        }

        val media = media ?: return

        val uri = media.uri ?: return

        // Passing false keeps targetState, so a start requested before reopening still applies to
        // the new player.
        release(false)

        try {
            openPlayer(uri, media.headers)
        } catch (e: Exception) {
            val error = IMediaPlayer.MEDIA_ERROR_UNKNOWN
            // mediaPlayer is null here, because release cleared it and openPlayer assigns it only
            // on success.
            onError(mediaPlayer, error, 0)
        }
    }

    @Suppress("SameParameterValue")
    private fun openPlayer(uri: Uri, headers: Map<String, String>?) {
        bufferPercentage = 0

        // Listeners and settings are applied before setDataSource so that no callback from the new
        // player is missed.
        val player = createPlayer()
        bindSurfaceHolder(player, surfaceHolder)

        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setScreenOnWhilePlaying(true)

        player.setSpeed(speed)

        player.setOnBufferingUpdateListener(this)
        player.setOnCompletionListener(this)
        player.setOnErrorListener(this)
        player.setOnInfoListener(this)
        player.setOnPreparedListener(this)
        player.setOnVideoSizeChangedListener(this)

        try {
            player.setDataSource(context, uri, headers)
            player.prepareAsync()
        } catch (e: Exception) {
            // On failure the new player is released and mediaPlayer is never assigned, so no
            // half-built player remains.
            player.release()
            throw e
        }

        mediaPlayer = player
        currentState = STATE_PREPARING

        attachMediaController()
    }

    protected abstract fun createPlayer(): IMediaPlayer

    override fun onBufferingUpdate(mp: IMediaPlayer, percentage: Int) {
        bufferPercentage = percentage
    }

    override fun onCompletion(mp: IMediaPlayer) {
        // Completion of a live stream reopens the same media instead of ending playback.
        if ((mp as? LiveChecker)?.isLive == true) {
            openVideo()
            return
        }

        currentState = STATE_PLAYBACK_COMPLETED
        targetState = STATE_PLAYBACK_COMPLETED

        mediaController?.show(0)
        onCompletionListener?.onCompletion(mediaPlayer)
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        currentState = STATE_ERROR
        targetState = STATE_ERROR

        mediaController?.hide()
        onErrorListener?.onError(mp, what, extra)

        // Returning true reports the error as handled to the player.
        return true
    }

    override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            videoRotationDegree = extra
            renderView?.setVideoRotation(extra)
        }
        onInfoListener?.onInfo(mp, what, extra)
        return true
    }

    override fun onPrepared(mp: IMediaPlayer) {
        currentState = STATE_PREPARED

        onPreparedListener?.onPrepared(mp)

        if (mediaController != null) {
            mediaController?.isEnabled = true
        }

        videoHeight = mp.videoHeight
        videoWidth = mp.videoWidth

        // Because currentState is already PREPARED, the seekTo call below runs immediately instead
        // of deferring again.
        val seekToPosition = seekWhenPrepared
        if (seekToPosition > 0L) {
            seekTo(seekToPosition)
        }

        // Audio-only or unknown-size media has no surface to wait for, so it starts at once if
        // requested.
        if (videoHeight <= 0 || videoWidth <= 0) {
            if (targetState == STATE_PLAYING) {
                start()
            }
            return
        }

        renderView?.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
        renderView?.setVideoSize(videoWidth, videoHeight)

        // Wait until the surface matches the video size before starting
        if (renderView == null || renderView?.shouldWaitForResize() == true) {
            // For example, a 1920x1080 video on a 1280x720 surface returns here without starting.
            if (surfaceWidth != videoWidth || surfaceHeight != videoHeight) {
                return
            }
        }

        if (targetState == STATE_PLAYING) {
            start()
        }
    }

    override fun onVideoSizeChanged(mp: IMediaPlayer, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        // Values are read from the player rather than from the callback arguments.
        videoSarDen = mp.videoSarDen
        videoSarNum = mp.videoSarNum
        videoWidth = mp.videoWidth
        videoHeight = mp.videoHeight

        // A zero dimension leaves the render view and layout unchanged.
        if (videoWidth == 0 || videoHeight == 0) {
            return
        }

        renderView?.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
        renderView?.setVideoSize(videoWidth, videoHeight)
        requestLayout()
    }

    open fun release(clearTargetState: Boolean) {
        val player = mediaPlayer ?: return
        // reset comes before release; clearTargetState false keeps the caller's intent for a
        // reopen.
        player.reset()
        player.release()
        mediaPlayer = null

        currentState = STATE_IDLE

        if (clearTargetState) {
            targetState = STATE_IDLE
        }
    }

    fun releaseWithoutStop() {
        // Detaches only the display; the player itself keeps running and stays assigned.
        mediaPlayer?.setDisplay(null)
    }

    fun setMediaController(controller: VideoControlView) {
        // The previous controller is hidden and removed from its parent before the new one is
        // attached.
        mediaController?.hide()
        mediaController?.removeFromParent()

        mediaController = controller
        attachMediaController()
    }

    open fun stopPlayback() {
        // Unlike release, this clears targetState as well, so a later prepare will not autostart.
        val player = mediaPlayer ?: return
        player.stop()
        player.release()
        mediaPlayer = null

        currentState = STATE_IDLE
        targetState = STATE_IDLE
    }

    open fun replay() {
        openVideo()
    }

    fun toggleMediaControlsVisibility() {
        val controller = mediaController ?: return

        if (controller.isShowing()) {
            controller.hide()
        } else {
            controller.show()
        }
    }

    fun togglePlayback() {
        // Uses the player's own isPlaying flag rather than this view's isPlaying, which also
        // requires a playback state.
        val player = mediaPlayer ?: return

        if (player.isPlaying) {
            pause()
        } else {
            start()
        }
    }

}
