/*
 * Builds the player screen on top of the audio fragment layer. It inflates the player layout,
 * configures the styled player view and its custom controller, and keeps the host activity's
 * toolbar in step with the controller's visibility. The player view comes from the view binding,
 * so it and the looked-up controller and content frame are null when no view exists. Playback
 * state changes turn on resize animation once the player is ready and refresh the options menu.
 */
package tv.elvatro.fragments.player

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.RepeatModeUtil
import controls.applyControls
import snackbar.showPromptSnackbar
import tv.elvatro.R
import tv.elvatro.activities.PlayerActivity
import tv.elvatro.databinding.FragmentPlayerBinding
import tv.elvatro.extensions.fragmentViewBinding
import tv.elvatro.player.PlayerControlView
import java.util.concurrent.TimeUnit

abstract class BasePlayerUiFragment : BasePlayerAudioFragment() {

    protected val binding by fragmentViewBinding(FragmentPlayerBinding::bind)

    protected open val layoutId = R.layout.fragment_player

    /**
     * Looked up on every access rather than cached, so it follows the current player view and is
     * null when there is none.
     */
    private val controlView: PlayerControlView?
        get() = playerView?.findViewById(R.id.exo_controller)

    private val contentFrame: AspectRatioFrameLayout?
        get() = playerView?.findViewById(R.id.exo_content_frame)

    protected open val playerActivity: PlayerActivity?
        get() = activity as? PlayerActivity

    override val playerView
        get() = binding?.playerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayoutTransition(view)

        playerView?.apply {
            // Sets the toolbar from the controller's current state, so the two match before the
            // visibility listener is called.
            setToolbarVisible(playerView?.isControllerFullyVisible == true)
            setRepeatToggleModes(RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL)
            setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
            setShowNextButton(false)
            setShowPreviousButton(false)
            setShowSubtitleButton(true)
            setControllerVisibilityListener(::onControllerVisibilityChanged)
        }

        controlView?.let {
            it.setAspectRationButtonListener {
                toggleAspectRatio()
            }

            it.applyControls {
                item(settings = true) {
                    reset()
                }
                item(airplay = true) {
                    enable(airplay = true)
                }
            }
        }
    }

    override fun doExit() {
        playerActivity?.exit()
    }

    /**
     * Animates size changes inside the listed containers; mapNotNull skips any ID that this layout
     * lacks.
     */
    private fun setupLayoutTransition(view: View) {
        listOf(
            R.id.exo_center_controls
        ).mapNotNull {
            view.findViewById<ViewGroup>(it)
        }.forEach {
            it.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    private fun setToolbarVisible(visible: Boolean) {
        playerActivity?.setToolbarVisible(visible)
    }

    /**
     * The visibility argument is unused; the toolbar follows the controller's isFullyVisible
     * instead.
     */
    protected open fun onControllerVisibilityChanged(visibility: Int) {
        controlView?.let {
            setToolbarVisible(it.isFullyVisible)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // The content frame's resize animation is switched on only once playback reaches
        // STATE_READY.
        if (playbackState == Player.STATE_READY) {
            contentFrame?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }
        // Runs on every state change, so the menu is rebuilt to match the new state.
        activity?.invalidateOptionsMenu()
    }

    override fun promptResume(onResume: () -> Unit) {
        binding?.coordinator?.showPromptSnackbar(
            message = R.string.resume_message,
            action = R.string.resume,
            duration = PROMPT_RESUME_DURATION,
            listener = ResumeClickAction(onResume)
        )
    }

    /**
     * Adapts the no-argument resume callback to the snackbar's (View) -> Unit listener; the
     * clicked view is ignored.
     */
    private class ResumeClickAction(private val onResume: () -> Unit) : (View) -> Unit {
        override fun invoke(view: View) {
            onResume()
        }
    }

    companion object {
        /**
         * 10 seconds becomes 10000 milliseconds, stored as an Int for the snackbar duration.
         */
        private val PROMPT_RESUME_DURATION = TimeUnit.SECONDS.toMillis(10).toInt()
    }
}
