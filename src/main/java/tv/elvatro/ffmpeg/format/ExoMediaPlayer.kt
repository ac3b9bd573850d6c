/*
 * Adapts an ExoPlayer instance to the ijk IMediaPlayer interface so code written for that
 * interface can drive it. setDataSource only builds a MediaSource; prepareAsync then creates the
 * player, attaches listeners, the stored surface and speed, and prepares it paused. The player
 * listener turns ExoPlayer state changes into ijk notifications: prepared on the first ready
 * state, buffering start and end, completion, errors and size changes, while a repeater reports
 * buffered percentage once playback is ready. start and pause toggle playWhenReady and, through
 * setStayAwake, a wake lock and the surface's keep-screen-on flag; reset drops the player so
 * prepareAsync can run again.
 */
package tv.elvatro.ffmpeg.format

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.PowerManager
import android.view.Surface
import android.view.SurfaceHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.google.android.exoplayer2.util.EventLogger
import java.io.FileDescriptor
import st.lowlevel.framework.extensions.toUri
import tv.danmaku.ijk.media.player.AbstractMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.elvatro.extensions.deviceUserAgent
import tv.elvatro.extensions.inferredType
import tv.elvatro.extensions.toFormatList
import tv.elvatro.extensions.toTrackGroupList
import tv.elvatro.media.UserAgentHelper
import tv.elvatro.vr.control.LiveChecker
import tv.elvatro.player2.MediaSourceFactory
import tv.elvatro.player2.PlayerEventAdapter
import tv.elvatro.player2.PlayerFactory
import tv.elvatro.util.Repeater

/**
 * Media player that internally keeps track of the exoplayer & handles all the deinitialization work.
 */
class ExoMediaPlayer(private val context: Context) : AbstractMediaPlayer(), LiveChecker {

    /**
     * Both this flag and stayAwake must be true for the surface holder to keep the screen on; see
     * updateSurfaceScreenOn.
     */
    private var screenOnWhilePlaying: Boolean = false
    /**
     * Created only by setWakeMode; while it is null, setStayAwake just records the wanted state.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Kept so a surface set before prepareAsync can be attached to the player it creates.
     */
    private var surface: Surface? = null
    private var dataSource: String? = null
    /**
     * Set on entering STATE_BUFFERING so that the next STATE_READY emits a single buffering-end
     * event.
     */
    private var buffering = false
    /**
     * True from prepareAsync until the first STATE_READY, so notifyOnPrepared fires once per
     * prepare.
     */
    private var preparing = false
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Records whether playback wants the device awake; setWakeMode reads it to acquire a newly
     * created lock at once.
     */
    private var stayAwake = false
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Remembered so a speed set before prepareAsync is applied to the player created later.
     */
    private var playbackParameters: PlaybackParameters? = null
    /**
     * Null before prepareAsync and after reset; prepareAsync refuses to run while it is set.
     */
    private var player: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null
    private var analyticsListener: EventLogger? = null

    /////////////////////////////////////////////////////////////
    ////////////////// Getters/Setters //////////////////////////
    /////////////////////////////////////////////////////////////

    override fun getDataSource(): String? = dataSource

    override fun getVideoWidth() = videoWidth

    override fun getVideoHeight() = videoHeight

    /**
     * Sample aspect ratio is always reported as 1:1, matching the 1, 1 passed in
     * notifyOnVideoSizeChanged.
     */
    override fun getVideoSarNum() = 1

    override fun getVideoSarDen() = 1

    /**
     * Clamped at zero, and zero when no player exists.
     */
    override fun getCurrentPosition() = Math.max(0L, player?.currentPosition ?: 0L)

    /**
     * Live streams report 0 so callers treat them as having no fixed length; ExoPlayer's unset
     * duration is negative, which the max also turns into 0.
     */
    override fun getDuration(): Long {
        if (player != null && !isLive) {
            return Math.max(0L, player?.duration ?: 0L)
        }
        return 0
    }

    override fun getSpeed() = playbackParameters?.speed ?: 1f

    override fun isLooping() = player?.let { it.repeatMode != Player.REPEAT_MODE_OFF } ?: false

    override fun isPlaying(): Boolean {
        val player = player ?: return false
        // Counts as playing while buffering or ready with playWhenReady set; idle and ended states
        // are never playing, even if playWhenReady is still true.
        return when (player.playbackState) {
            Player.STATE_BUFFERING, Player.STATE_READY -> player.playWhenReady
            else -> false
        }
    }

    override fun setLooping(looping: Boolean) {
        // Looping maps to repeating the whole playlist; with no player the call does nothing.
        player?.setRepeatMode(if (looping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF)
    }

    override fun setSpeed(speed: Float) {
        // Pitch is set equal to speed, so pitch follows speed; the object is stored for a player
        // created later.
        playbackParameters = PlaybackParameters(speed, speed)
        player?.setPlaybackParameters(playbackParameters)
    }

    override fun getAudioSessionId() = 0

    override fun getMediaInfo(): Nothing? = null

    override fun setLogEnabled(enable: Boolean) {}

    override fun isPlayable() = true

    /////////////////////////////////////////////////////////////
    ////////////////////// IMediaPlayer /////////////////////////
    /////////////////////////////////////////////////////////////

    override fun setAudioStreamType(streamType: Int) {}

    override fun setKeepInBackground(keepInBackground: Boolean) {}

    override fun setDataSource(context: Context, uri: Uri) =
        setDataSource(context, uri, null)

    override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        // Only records the URI and builds the MediaSource; nothing loads until prepareAsync.
        dataSource = uri.toString()
        mediaSource = createMediaSource(uri, headers)
    }

    override fun setDataSource(fd: FileDescriptor): Nothing =
        throw UnsupportedOperationException("no support")

    /**
     * Converts the string to a Uri and uses the constructor's context rather than a caller's.
     */
    override fun setDataSource(path: String) =
        setDataSource(context, path.toUri())

    override fun setDisplay(sh: SurfaceHolder?) {
        surfaceHolder = sh
        // Passing a null holder clears the surface on the player.
        setSurface(sh?.surface)
        updateSurfaceScreenOn()
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        player?.setVideoSurface(surface)
    }

    @SuppressLint("WakelockTimeout")
    override fun setWakeMode(context: Context, mode: Int) {
        // Any held lock is released before being replaced, because the old lock object is dropped
        // here.
        val held = wakeLock?.isHeld ?: false
        if (held) {
            wakeLock?.release()
        }

        // ON_AFTER_RELEASE is added to the caller's mode; reference counting is off, so one
        // release undoes any number of acquires, and the lock is taken at once if playback already
        // wants to stay awake.
        val flags = mode or PowerManager.ON_AFTER_RELEASE
        val tag = ExoMediaPlayer::class.java.name
        val wakeLock = powerManager.newWakeLock(flags, tag).apply {
            setReferenceCounted(false)
            if (stayAwake) {
                acquire()
            }
        }

        this.wakeLock = wakeLock
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
        // Returns early when unchanged to skip a redundant holder update.
        if (screenOnWhilePlaying == screenOn) {
            return
        }

        screenOnWhilePlaying = screenOn
        updateSurfaceScreenOn()
    }

    override fun pause() {
        setStayAwake(false)
        player?.setPlayWhenReady(false)
    }

    override fun seekTo(msec: Long) {
        player?.seekTo(msec)
    }

    override fun prepareAsync() {
        // Must follow setDataSource: requireNotNull throws if no MediaSource was built, and check
        // throws while a player exists, so reset is needed between prepares.
        check(player == null) { "can't prepare a prepared player" }

        val source = requireNotNull(mediaSource)
        val listener = EventLogger(trackSelector)
        val player = createPlayer()

        // Set before prepare so the first STATE_READY seen by playerListener fires
        // notifyOnPrepared.
        preparing = true
        analyticsListener = listener
        this.player = player.apply {
            analyticsListener?.let { addAnalyticsListener(it) }
            addAnalyticsListener(playerListener)
            surface?.let { setVideoSurface(it) }
            setPlaybackParameters(this@ExoMediaPlayer.playbackParameters)
            // Prepared paused; playback begins only when start sets playWhenReady.
            setPlayWhenReady(false)
            prepare(source)
        }
    }

    override fun start() {
        setStayAwake(true)
        player?.setPlayWhenReady(true)
    }

    override fun stop() {
        setStayAwake(false)
        player?.release()
    }

    override fun reset() {
        // With no player, only the local state below is cleared.
        player?.let {
            releasePlayer(it)
        }

        setStayAwake(false)
        // Stops the buffering updates that STATE_READY started.
        bufferRepeater.stop()

        dataSource = null
        player = null
        surface = null
        videoHeight = 0
        videoWidth = 0
    }

    override fun release() {
        reset()
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        player?.setVolume(leftVolume)
    }

    /////////////////////////////////////////////////////////////
    ///////////////////// Tracks selection //////////////////////
    /////////////////////////////////////////////////////////////

    private val trackSelector by lazy {
        // Created lazily and shared by every player createPlayer builds and by EventLogger, so
        // mapped track info and overrides refer to the current player.
        DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
    }

    /**
     * Null until the selector has mapped tracks for a prepared player.
     */
    private val mappedTrackInfo: MappedTrackInfo?
        get() = trackSelector.currentMappedTrackInfo

    override fun getTrackInfo(): Array<TrackInfo>? {
        // Flattens every renderer's groups and tracks into one array whose positions are the
        // indices selectTrack and getSelectedTrack use; renderer 0 with one group of 2 video
        // formats and renderer 1 with one group of 1 audio format gives 0 and 1 for video and 2
        // for audio.
        return mappedTrackInfo?.let { info ->
            (0 until info.rendererCount).flatMap {
                buildTrackInfos(info.getTrackGroups(it), it)
            }
        }?.run {
            toTypedArray()
        }
    }

    override fun getSelectedTrack(trackType: Int): Int {
        // Translates the ijk track type to an ExoPlayer type, then finds the first active
        // selection of that type and returns its position in getTrackInfo's list, or -1 when any
        // step yields nothing.
        val mappedTrackType = when (trackType) {
            ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> C.TRACK_TYPE_VIDEO
            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> C.TRACK_TYPE_AUDIO
            ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT -> C.TRACK_TYPE_TEXT
            ITrackInfo.MEDIA_TRACK_TYPE_METADATA -> C.TRACK_TYPE_METADATA
            else -> -1
        }

        val player = player ?: return -1
        val selector = player.currentTrackSelections ?: return -1
        val selections = selector.all ?: return -1
        val formats = selections.map { it.selectedFormat }
        // Only the first matching selection counts if several active selections share the type.
        val selected = formats.firstOrNull { it.inferredType == mappedTrackType } ?: return -1
        val trackInfo = trackInfo ?: return -1
        // Matched by format equality, so the result lines up with the index selectTrack accepts.
        return trackInfo.indexOfFirst { it.exoFormat == selected }
    }

    override fun selectTrack(index: Int) {
        val trackInfo = trackInfo ?: return
        // Out-of-range indices are ignored through getOrNull.
        val target = trackInfo.getOrNull(index) ?: return
        val mappedTrackInfo = mappedTrackInfo ?: return
        val rendererInfo = mappedTrackInfo.getTrackGroups(target.rendererIndex) ?: return
        val override = SelectionOverride(target.groupIndex, target.trackIndex)

        // Replaces any override on the target's renderer with one pinning that group and track,
        // then hands the rebuilt parameters back to the selector so it selects again.
        trackSelector.parameters.buildUpon().also {
            it.clearSelectionOverrides(target.rendererIndex)
            it.setSelectionOverride(target.rendererIndex, rendererInfo, override)
        }.also {
            trackSelector.setParameters(it)
        }
    }

    override fun deselectTrack(index: Int) {}

    /**
     * Group and track indices are positions within the renderer's TrackGroupArray and within each
     * group, which is what SelectionOverride expects.
     */
    private fun buildTrackInfos(array: TrackGroupArray, rendererIndex: Int): List<TrackInfo> =
        array.toTrackGroupList().flatMapIndexed { groupIndex, group ->
            buildTrackInfos(group, groupIndex, rendererIndex)
        }

    private fun buildTrackInfos(group: TrackGroup, groupIndex: Int, rendererIndex: Int): List<TrackInfo> =
        group.toFormatList().mapIndexed { trackIndex, format ->
            TrackInfo(rendererIndex, groupIndex, trackIndex, format)
        }

    /////////////////////////////////////////////////////////////
    ///////////////////////// LiveChecker ///////////////////////
    /////////////////////////////////////////////////////////////

    override val isLive: Boolean
        get() {
            val player = player ?: return false
            // Treated as live when the current window is dynamic or not seekable; before prepare
            // nothing is live.
            return player.isCurrentWindowDynamic || !player.isCurrentWindowSeekable
        }

    /////////////////////////////////////////////////////////////
    ////////////////////// Player Listener //////////////////////
    /////////////////////////////////////////////////////////////

    private fun createPlayer(): SimpleExoPlayer {
        return PlayerFactory.createPlayer(context, trackSelector)
    }

    private fun releasePlayer(player: SimpleExoPlayer) {
        // Removes both listeners that prepareAsync added.
        player.release()
        analyticsListener?.also {
            player.removeAnalyticsListener(it)
        }
        player.removeAnalyticsListener(playerListener)
    }

    private val playerListener = object : PlayerEventAdapter() {

        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    buffering = true
                    // The current buffered percentage goes out as the info extra.
                    notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, bufferedPercentage)
                }

                Player.STATE_READY -> {
                    // Buffering end is reported only after a buffering start, and prepared only
                    // the first time after prepareAsync.
                    if (buffering) {
                        buffering = false
                        notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, bufferedPercentage)
                    }

                    if (preparing) {
                        preparing = false
                        notifyOnPrepared()
                    }

                    // Each ready state starts the buffering repeater.
                    bufferRepeater.start()
                }

                Player.STATE_ENDED -> {
                    // Ending playback clears the buffering flag and the awake state and stops
                    // buffering updates.
                    buffering = false
                    setStayAwake(false)
                    notifyOnCompletion()
                    bufferRepeater.stop()
                }
            }
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
            // Source errors are reported with the code -10000 and all others as
            // MEDIA_ERROR_UNKNOWN, both with extra 0; when notifyOnError returns false, completion
            // is sent instead.
            val what = if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                -10000
            } else {
                IMediaPlayer.MEDIA_ERROR_UNKNOWN
            }

            if (!notifyOnError(what, 0)) {
                notifyOnCompletion()
            }

            setStayAwake(false)
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            // Stores the size for getVideoWidth and getVideoHeight and reports a 1:1 sample aspect
            // ratio regardless of pixelWidthHeightRatio.
            videoHeight = height
            videoWidth = width

            notifyOnVideoSizeChanged(width, height, 1, 1)

            // Rotation the renderer left unapplied is passed on as an info event; zero is not
            // reported.
            if (unappliedRotationDegrees > 0) {
                notifyOnInfo(IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED, unappliedRotationDegrees)
            }
        }
    }

    /////////////////////////////////////////////////////////////
    //////////////////// Buffering progress /////////////////////
    /////////////////////////////////////////////////////////////

    private val bufferUpdater: () -> Unit = {
        notifyOnBufferingUpdate(bufferedPercentage)
    }

    /**
     * Runs bufferUpdater as its callback; started on each STATE_READY and stopped at STATE_ENDED
     * and in reset.
     */
    private val bufferRepeater by lazy {
        Repeater().apply {
            callback = bufferUpdater
        }
    }

    /**
     * 0 when no player exists.
     */
    private val bufferedPercentage: Int
        get() = player?.bufferedPercentage ?: 0

    /////////////////////////////////////////////////////////////
    /////////////////////// WakeLocks ///////////////////////////
    /////////////////////////////////////////////////////////////

    private fun setStayAwake(awake: Boolean) {
        // The wake lock is updated before the flag changes, and the surface holder's
        // keep-screen-on then follows the new flag.
        wakeLock?.also {
            updateWakeLock(it, awake)
        }
        stayAwake = awake
        updateSurfaceScreenOn()
    }

    private fun updateSurfaceScreenOn() {
        surfaceHolder?.setKeepScreenOn(screenOnWhilePlaying && stayAwake)
    }

    @SuppressLint("WakelockTimeout")
    private fun updateWakeLock(wakeLock: PowerManager.WakeLock, required: Boolean) {
        // Checking isHeld means acquire and release are called only when the need changes.
        if (required && !wakeLock.isHeld) {
            wakeLock.acquire()
        }

        if (!required && wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    /**
     * Looked up on each access and used only by setWakeMode.
     */
    private val powerManager: PowerManager
        get() = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /////////////////////////////////////////////////////////////
    ////////////////////// Utils ////////////////////////////////
    /////////////////////////////////////////////////////////////

    private fun createMediaSource(uri: Uri, headers: Map<String, String>?): MediaSource {
        // A user agent taken from the headers takes precedence over the device default.
        val agent = UserAgentHelper.getUserAgent(headers) ?: deviceUserAgent
        val factory = MediaSourceFactory.createMediaSource(context, uri, agent, headers)

        return factory.createMediaSource(uri)
    }
}
