/*
 * Plays video in the layout's VideoView, with media supplied by a BasePlayer that a subclass
 * creates and that reports back through onMediaLoaded and onMediaCleared. onCreate injects extras,
 * restores saved state, lets the subclass load its state, configures the view and then opens the
 * handler. Media plays only while the activity is resumed: onResume opens it if the handler is
 * ready, and onPause stops and clears it. Errors and cleared media end with RESULT_CANCELED. The
 * destroyed flag, the decoder choice and the backend survive recreation, so a restored instance
 * that was already destroyed finishes in onStart.
 */
package tv.elvatro.activities.player

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.f2prateek.dart.Dart
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.elvatro.activities.host.MediaPlayerHost
import tv.elvatro.common.R
import tv.elvatro.player.PlayerTypeResolver
import tv.elvatro.player.VideoView
import tv.elvatro.player.media.BasePlayer
import tv.elvatro.preferences.PlayerPrefs
import garnorix.models.Vimedia

abstract class BasePlayerActivity : FragmentActivity(),
        BasePlayer.Listener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener,
        MediaPlayerHost {

    /**
     * Starts from the preference but is overwritten by saved state; changing it through
     * setMediaCodecEnabled reloads the current media.
     */
    private var mediaCodecEnabled = !PlayerPrefs.isHwDisabled
    private var resumed = false
    private var completed = false
    private var destroyed = false

    /**
     * Null means startPlayback picks the backend per URI through PlayerTypeResolver; a value set
     * by setBackend or restored from state takes precedence.
     */
    private var backend: VideoView.Backend? = null

    @JvmField
    var videoTitle: String? = null

    private val openSlEnabled get() = !PlayerPrefs.isSlDisabled


    override val mediaPlayer: IMediaPlayer?
        get() = videoView?.mediaPlayer


    /**
     * Registering the activity as listener at creation means callbacks are wired before open()
     * runs at the end of onCreate.
     */
    private val mediaHandler: BasePlayer by lazy {
        createMediaHandler().also { it.setListener(this) }
    }

    protected fun mediaHandler2() = mediaHandler

    /**
     * Both views are looked up on every access, so they are null until content containing these
     * ids has been set.
     */
    val progressView get() = findViewById<View>(R.id.progressView)

    val videoView get() = findViewById<VideoView>(R.id.videoView)


    val isSeekable get() = videoView?.canSeek ?: false

    val currentPosition get() = videoView?.currentPosition ?: 0L

    protected val isMediaCodecEnabled get() = mediaCodecEnabled

    fun setMediaCodecEnabled(value: Boolean) {
        // Setting the same value returns early, so the media is not reloaded needlessly.
        if (mediaCodecEnabled == value) {
            return
        }

        mediaCodecEnabled = value
        reloadMedia()
        invalidateOptionsMenu()
    }

    protected val handler = Handler()

    val isPlaybackActive get() = videoView?.isInPlaybackState ?: false

    val isPlayerDestroyed get() = destroyed

    val isCompleted get() = completed

    protected fun getMediaUri(): Uri? {
        return mediaHandler.mediaUri
    }

    protected fun getMediaUrl(): String? {
        // An empty URL is reported as null, the same as a missing one.
        return mediaHandler.mediaUrl?.takeIf { it.isNotEmpty() }
    }

    protected abstract fun createMediaHandler(): BasePlayer


    protected open fun prepareDestroy() {
        stopAndClearMedia()
    }


    protected open fun startPlayback(videoView: VideoView, media: Vimedia) {
        // Media without a URI is ignored and leaves the view unchanged.
        val uri = media.uri ?: return
        videoView.backend = backend ?: PlayerTypeResolver.resolvePlayerType(uri)
        videoView.mediaCodecEnabled = mediaCodecEnabled
        videoView.media = media

        progressView?.let { it.isVisible = true }

        // With no non-empty title extra, the URI's last path segment is used, e.g. a URI ending in
        // /clips/intro.mp4 gives the title intro.mp4.
        val title = videoTitle?.takeIf(String::isNotEmpty)
                ?: uri.lastPathSegment
        setActionTitle(title)
    }

    protected open fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        destroyed = savedInstanceState.getBoolean(KEY_DESTROYED, false)
        // A missing key defaults decoding to enabled rather than to the preference value.
        mediaCodecEnabled = savedInstanceState.getBoolean(KEY_MEDIACODEC, true)

        val backendName = savedInstanceState.getString(KEY_BACKEND)
        backend = if (backendName != null) {
            // Enum valueOf throws if the saved name matches no Backend constant.
            VideoView.Backend.valueOf(backendName)
        } else null
    }

    protected abstract fun loadInitialState(savedInstanceState: Bundle?)

    protected open fun setActionTitle(title: String?) = Unit


    protected fun setBackend(backend: VideoView.Backend?) {
        this.backend = backend
    }

    protected fun openCurrentMedia() {
        val media = mediaHandler.currentMedia ?: return
        playMedia(media)
    }

    protected fun playMedia(media: Vimedia) {
        videoView?.let { startPlayback(it, media) }
    }

    override fun onMediaLoaded() {
        // If loading finishes while paused, nothing plays yet; onResume picks the media up later
        // through mediaHandler.ready.
        if (resumed) {
            openCurrentMedia()
        }
    }

    override fun onMediaCleared() {
        cancelAndClose()
    }

    /**
     * Releases the playback once and marks this instance as destroyed.
     */
    fun markDestroyed() {
        // markDestroyed is public and also runs from onDestroy, so this guard keeps prepareDestroy
        // from running twice.
        if (destroyed) {
            return
        }

        prepareDestroy()
        destroyed = true
    }

    protected fun stopAndClearMedia() {
        videoView?.stopPlayback()
        videoView?.media = null
    }

    protected open fun reloadMedia() {
        openCurrentMedia()
    }

    protected open fun setupVideoView() {
        videoView?.apply {
            keepScreenOn = true
            openSlEnabled = this@BasePlayerActivity.openSlEnabled
            onCompletionListener = this@BasePlayerActivity
            onErrorListener = this@BasePlayerActivity
            onPreparedListener = this@BasePlayerActivity
        }

        setActionTitle(videoTitle)
    }

    fun toggleAspectRatio() {
        videoView?.toggleAspectRatio()
    }

    fun togglePlayPause() {
        videoView?.apply {
            when (isPlaying) {
                true -> pause()
                false -> start()
            }
        }
    }


    fun isBackend(backend: VideoView.Backend): Boolean {
        return videoView?.backend == backend
    }


    override fun onBackPressed() {
        closePlayer()
    }

    override fun onCompletion(mp: IMediaPlayer) {
        // Only records completion; the player stays open.
        completed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dart.inject(this)

        restoreState(savedInstanceState)
        loadInitialState(savedInstanceState)

        setupVideoView()
        // The result defaults to OK; cancelAndClose replaces it with RESULT_CANCELED on errors or
        // cleared media.
        setResult(Activity.RESULT_OK)

        mediaHandler.open()
    }

    override fun onDestroy() {
        // Playback is stopped while the views can still be looked up, and only then is the handler
        // closed.
        markDestroyed()
        mediaHandler.close()
        super.onDestroy()
    }

    override fun onError(
            mp: IMediaPlayer?,
            what: Int,
            extra: Int
    ): Boolean {
        cancelAndClose()
        // Returning true reports the error as handled by this listener.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Playback is fully stopped and cleared rather than paused, so resuming restarts the
        // current media through openCurrentMedia.
        stopAndClearMedia()
        resumed = false
    }

    override fun onPrepared(mp: IMediaPlayer) {
        progressView?.let { it.isGone = true }
        videoView?.start()
    }

    override fun onResume() {
        super.onResume()
        if (mediaHandler.ready) {
            openCurrentMedia()
        }

        // The flag is set after the ready check, so any onMediaLoaded arriving from now on starts
        // playback directly.
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_BACKEND, backend?.name)
        outState.putBoolean(KEY_DESTROYED, destroyed)
        outState.putBoolean(KEY_MEDIACODEC, mediaCodecEnabled)
    }

    override fun onStart() {
        super.onStart()

        // Finishes activity when the current instance is destroyed.
        if (destroyed) {
            // destroyed is restored in onCreate, so a recreated instance of an already released
            // player closes instead of replaying.
            finish()
        }
    }

    protected open fun closePlayer() {
        finish()
    }

    protected open fun cancelAndClose() {
        setResult(Activity.RESULT_CANCELED)
        closePlayer()
    }


    companion object {
        /**
         * Bundle keys written in onSaveInstanceState and read back in restoreState.
         */
        private const val KEY_BACKEND = "backend"
        private const val KEY_DESTROYED = "destroyed"
        private const val KEY_MEDIACODEC = "mediacodec"
    }
}
