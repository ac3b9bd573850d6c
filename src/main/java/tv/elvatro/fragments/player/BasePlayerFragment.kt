package tv.elvatro.fragments.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import delegates.lazyReference

import extensions.toast
import extensions.toastDismiss

import kotlin.math.max

import tv.elvatro.common.R
import tv.elvatro.viewmodels.PlayerViewModel

import garnorix.models.Vimedia

/**
 * Abstract base fragment for playback
 */
abstract class BasePlayerFragment : Fragment(), Player.Listener {

    /**
     * Current player view
     */
    abstract val playerView: StyledPlayerView?

    /**
     * Requested media object
     */
    abstract var media: Vimedia

    /**
     * The [ViewModel] used by this screen
     */
    protected open val viewModel by viewModels<PlayerViewModel>()

    /**
     * Current player. This can be any [Player] instance
     */
    protected var player by lazyReference { viewModel::currentPlayer }

    /**
     * Exo player instance, stored in the [viewModel]
     */
    protected var localPlayer by lazyReference { viewModel::localPlayer }

    val canSeek: Boolean
        get() = player.let {
            if (it == null) {
                false
            } else {
                // Live or dynamic items are never seekable, even if they report a seekable window.
                !it.isCurrentMediaItemDynamic() && it.isCurrentMediaItemSeekable()
            }
        }

    val currentPosition: Long
        get() = max(0L, player?.getCurrentPosition() ?: 0L)

    val duration: Long
        get() = max(0L, player?.getDuration() ?: 0L)

    val isCompleted: Boolean
        get() = player?.getPlaybackState() == Player.STATE_ENDED

    val isPlaying: Boolean
        get() = player?.isPlaying() == true

    /**
     * Initialize the state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // State is restored before onInitialize and setInitialPlayer so overrides of both can use
        // it.
        if (savedInstanceState != null) {
            onRestorePlayerState(savedInstanceState)
        }

        onInitialize()
        // Runs after onInitialize so that localPlayer already exists when it is selected.
        setInitialPlayer()
    }

    override fun onDestroy() {
        // Only the listener is removed; the player itself is not released here because the view
        // model owns it.
        super.onDestroy()

        // Stop listening player events
        player?.removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player outlives the view, so the view is detached to avoid holding on to it.
        playerView?.setPlayer(null)
    }

    /**
     * Callback called before [setInitialPlayer]
     * Override this method to add initialization code
     */
    protected open fun onInitialize() {
        // The player lives in the view model, so it is created only once; a recreated fragment
        // reuses it.
        if (localPlayer == null) {
            // Creates internal player and set a media session
            localPlayer = createPlayer()
                .also(::setMediaSession)
        }
    }

    override fun onPause() {
        super.onPause()

        playerView?.onPause()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        toast(R.string.playback_error)

        exit(true)
    }

    override fun onResume() {
        super.onResume()

        playerView?.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Mirrors onStop: playback resumes when the fragment becomes visible again.
        if (shouldPauseOnFinish()) {
            player?.setPlayWhenReady(true)
        }
    }

    override fun onStop() {
        super.onStop()

        // Pausing is skipped during a configuration change because the player is kept in the view
        // model and should keep playing across the recreated fragment.
        if (shouldPauseOnFinish() && activity?.isChangingConfigurations != true) {
            player?.setPlayWhenReady(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView?.apply {
            keepScreenOn = true
            player = this@BasePlayerFragment.player
            useController = true
        }
    }

    /**
     * Creates an active media session and connects the player to it
     */
    private fun setMediaSession(player: Player) {
        // Without a context no media session is created, but the player is still used.
        val context = context ?: return
        MediaSessionCompat(context, context.packageName).apply {
            i(true)
            o1.a_2(this).I(player)
        }
    }

    /**
     * Executed when the activity is going to finish
     */
    protected open fun onExit(force: Boolean) {}

    /**
     * Closes the fragment
     */
    fun exit(force: Boolean = false) {
        // onExit runs before doExit so subclasses can act while the fragment is still open.
        onExit(force)
        doExit()
    }

    /**
     * Closes the fragment.
     * Override this if you want to close activity, for example
     */
    protected open fun doExit() {
        toastDismiss()
    }

    /*
     * Returns a value indicating if the player is pause the media on stopping.
     */
    protected open fun shouldPauseOnFinish(): Boolean = true

    /**
     * Restore all needed things from bundle
     */
    protected open fun onRestorePlayerState(bundle: Bundle) {}

    /**
     * Returns a [MediaSource]
     */
    protected abstract fun createMediaSource(): MediaSource

    /**
     * Returns an ExoPlayer object
     */
    protected abstract fun createPlayer(): ExoPlayer

    /**
     * Pauses the player
     */
    fun pause() {
        player?.pause()
    }

    /**
     * Starts or resumes the player
     */
    fun play() {
        player?.play()
    }

    /**
     * Callback to restart the player from 0 milliseconds.
     */
    protected open fun restartPlayback() {
        player?.seekTo(0L)
    }

    /**
     * Switches to the initial player
     */
    protected open fun setInitialPlayer() {
        switchPlayer(localPlayer)
    }

    /**
     * Starts the playback on an [ExoPlayer] instance
     */
    protected open fun startExoPlayback(player: ExoPlayer, position: Long = 0L) {
        player.apply {
            playbackParameters = viewModel.playbackParameters
            setPlayWhenReady(true)
            repeatMode = Player.REPEAT_MODE_OFF
            // The start position lets a player switch resume mid-stream instead of from 0.
            setMediaSource(createMediaSource(), position)
            prepare()
        }
    }

    /**
     * Starts the playback on a new [Player] instance
     */
    protected open fun startPlayback(player: Player, position: Long = 0L) {
        // Players that are not an ExoPlayer get no media from this base class.
        if (player is ExoPlayer) {
            startExoPlayback(player, position)
        }
    }

    /**
     * The position is read before the old player is stopped, so the new player continues from
     * where the old one was.
     */
    protected fun switchPlayer(newPlayer: Player?) {
        // If there's no change, do nothing
        if (player == newPlayer) {
            // Reselecting the current player would otherwise stop and restart playback.
            newPlayer?.removeListener(this)
            newPlayer?.addListener(this)
            return
        }

        // Saves the current position
        val position = currentPosition

        // If current player is not null...
        player?.apply {
            // Stop listening player events
            removeListener(this@BasePlayerFragment)

            // Stops the player to save resources
            stop()
        }

        // Sets the new player as current
        player = newPlayer

        // Sets the new player in the view
        playerView?.player = newPlayer

        // If the new player is not null...
        newPlayer?.apply {
            // Listen player events
            addListener(this@BasePlayerFragment)

            // Starts the playback
            startPlayback(this, position = position)
        }
    }

    /**
     * Switches the resize mode
     */
    fun toggleAspectRatio() {
        playerView?.apply {
            // Cycles through the resize modes; for example ZOOM (4) + 1 = 5 exceeds ZOOM, so it
            // wraps back to FIT (0).
            val newMode = resizeMode + 1
            resizeMode = if (newMode > AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT
            } else {
                newMode
            }
        }
    }

    fun togglePlayback() {
        player?.apply {
            setPlayWhenReady(!getPlayWhenReady())
        }
    }
}
