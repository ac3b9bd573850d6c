/*
 * Provides an on-screen playback overlay with play/pause and replay buttons, a seek bar and
 * position/duration labels that drive a MediaControl2 player. A main-thread handler runs two
 * posted tasks: one hides the overlay after a timeout, and one refreshes progress and reposts
 * itself on each full second while playing. setMediaPlayer, show and the window attach/visibility
 * callbacks restart the refresher, and detaching cancels it. While the user drags the seek bar,
 * the isTracking flag halts both tasks until release. Seek positions use a fixed 0–1000 scale.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.core.view.isVisible
import kotlinx.android.synthetic.main.media_controller.view.*
import st.lowlevel.framework.extensions.removeFromParent
import tv.elvatro.R
import tv.elvatro.player.VideoView
import tv.elvatro.util.TimeFormatter
import tv.elvatro.vr.control.MediaControl2
import java.util.concurrent.TimeUnit

@Suppress("MemberVisibilityCanBePrivate")
open class MediaController constructor(context: Context) : VideoControlView(context), SeekBar.OnSeekBarChangeListener {

    /**
     * Null until setMediaPlayer is called; every reader falls back to 0, false or a no-op while it
     * is null.
     */
    private var mediaPlayer: MediaControl2? = null
    /**
     * True while the user drags the seek bar, so updateProgress skips its writes and the thumb is
     * not pulled back under the finger.
     */
    private var isTracking = false

    /**
     * Inflates into this view on first access, which happens from init, so a getLayoutId override
     * decides the layout.
     */
    private val root by lazy { LayoutInflater.from(context).inflate(getLayoutId(), this) }
    private val viewHandler by lazy(MainHandlerFactory)
    /**
     * Each animation is loaded once on first use and reused by every later show or hide.
     */
    protected val animationHide by lazy(FadeOutAnimationFactory(context))
    protected val animationShow by lazy(FadeInAnimationFactory(context))

    protected val layoutComplete: View?
        get() = findViewById(R.id.layoutComplete)

    init {
        setupControls(root)
    }

    private val hideRunnable = Runnable {
        hide()
    }

    private val updateRunnable = Runnable {
        val pos = updateProgress()

        // Reschedule on the next full second while playing
        if (isMediaPlaying()) {
            // At position 4300 ms this waits 1000 - 300 = 700 ms; once playback stops, the loop
            // ends until scheduleUpdate is called again.
            scheduleUpdate(1000 - pos % 1000)
        }
    }

    private fun cancelHide() {
        viewHandler.removeCallbacks(hideRunnable)
    }

    private fun cancelUpdate() {
        viewHandler.removeCallbacks(updateRunnable)
    }

    private fun updatePauseButton() {
        buttonPause?.run {
            val canPause = mediaPlayer?.canPause ?: false

            isEnabled = canPause
        }
    }

    /**
     * Maps a millisecond position onto the seek bar's 0–1000 scale and returns 0 when the duration
     * is unknown or not positive. Example: 30000 of 120000 gives 30000 * 1000 / 120000 = 250.
     */
    private fun getProgressPosition(position: Number, duration: Number? = null): Int {
        val preDuration = duration ?: mediaPlayer?.duration ?: return 0

        if (preDuration.toLong() <= 0) {
            return 0
        }

        return (position.toLong() * 1000 / preDuration.toLong()).toInt()
    }

    private fun isMediaPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    protected open fun updatePausePlay(button: ImageButton, isPlaying: Boolean) {
        val res = if (isPlaying) {
            android.R.drawable.ic_media_pause
        } else {
            android.R.drawable.ic_media_play
        }

        button.setImageResource(res)
    }

    /**
     * Flips between play and pause, then refreshes the icon and shows the overlay so it matches
     * the new state.
     */
    private fun togglePlayback() {
        mediaPlayer?.run {
            if (isPlaying) pause() else start()
            refreshPausePlay()
            show()
        }
    }

    private fun refreshPausePlay() {
        buttonPause?.run {
            updatePausePlay(this, isMediaPlaying())
        }
    }

    /**
     * Writes duration, position, buffer and seekability into the views and returns the position,
     * which the update loop uses to align its next run; returns 0 when there is no player or a
     * drag is in progress.
     */
    private fun updateProgress(): Long {
        if (mediaPlayer != null && !isTracking) {
            val duration = mediaPlayer!!.duration
            val position = mediaPlayer!!.currentPosition

            seekBar?.run {
                isEnabled = mediaPlayer!!.canSeek
                progress = getProgressPosition(position, duration)
                // bufferPercentage (0–100) times 10 lands on the same 0–1000 scale as progress, so
                // 45% becomes 450.
                secondaryProgress = mediaPlayer!!.bufferPercentage * 10
            }

            textDuration?.run {
                text = TimeFormatter.formatDuration(duration, TimeUnit.MILLISECONDS)
            }

            textPosition?.run {
                text = TimeFormatter.formatDuration(position, TimeUnit.MILLISECONDS)
            }

            return position
        }

        return 0
    }

    /**
     * Replaces any pending hide; a timeout of zero or less leaves the overlay up until it is
     * hidden explicitly.
     */
    private fun scheduleHide(timeout: Number) {
        cancelHide()

        if (timeout.toLong() <= 0) {
            return
        }

        viewHandler.postDelayed(hideRunnable, timeout.toLong())
    }

    /**
     * Removes any pending refresh first, so at most one is queued; a timeout of zero or less posts
     * it to run at once.
     */
    private fun scheduleUpdate(timeout: Number = 0) {
        cancelUpdate()

        if (timeout.toLong() <= 0) {
            viewHandler.post(updateRunnable)
            return
        }

        viewHandler.postDelayed(updateRunnable, timeout.toLong())
    }

    /**
     * Runs during construction from init: wires the buttons and seek bar, and makes a click on the
     * overlay background hide it.
     */
    private fun setupControls(root: View) {
        isClickable = true
        isFocusable = true

        buttonPause?.setOnClickListener {
            togglePlayback()
        }

        buttonReplay?.setOnClickListener {
            replay()
        }

        seekBar?.run {
            // 1000 steps give per-mille resolution, matching getProgressPosition and
            // onProgressChanged.
            max = 1000
            setOnSeekBarChangeListener(this@MediaController)
        }

        setOnClickListener {
            hide()
        }

        onSetupView(root)
    }

    open protected fun onSetupView(root: View) {

    }

    /**
     * Override to provide a custom layout.
     */
    open protected fun getLayoutId(): Int {
        return R.layout.media_controller
    }

    /**
     * Only user drags seek; otherwise the progress writes from updateProgress would feed back into
     * seekTo.
     */
    override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }

        mediaPlayer?.run {
            // Inverse of getProgressPosition: progress 250 on a 120000 ms track gives 120000 * 250
            // / 1000 = 30000 ms. The label is set here because the refresh loop is paused during
            // the drag.
            val newPosition = duration * progress / 1000L

            seekTo(newPosition)

            textPosition?.run {
                text = TimeFormatter.formatDuration(newPosition, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * Stops auto-hide and the refresh loop so neither hides the overlay nor moves the thumb
     * mid-drag.
     */
    override fun onStartTrackingTouch(bar: SeekBar) {
        isTracking = true
        cancelHide()
        cancelUpdate()
    }

    /**
     * Clears the flag before showing again, so progress writes can resume.
     */
    override fun onStopTrackingTouch(bar: SeekBar) {
        isTracking = false
        show()
    }

    /**
     * The refresh loop runs only while attached; it restarts on attach and whenever the window
     * becomes visible.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleUpdate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelUpdate()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.VISIBLE) {
            scheduleUpdate()
        }
    }

    /**
     * Toggles the pause button and seek bar together; when enabling, it rechecks whether the
     * player can pause.
     */
    override fun setEnabled(enabled: Boolean) {
        listOf(buttonPause, seekBar)
                .forEach { it.isEnabled = enabled }

        if (enabled) {
            updatePauseButton()
        }

        super.setEnabled(true)
    }

    /**
     * Leaves any current parent, then fills the anchor if it is a ViewGroup; any other anchor, or
     * null, leaves the controller detached.
     */
    override fun setAnchorView(view: View?) {
        removeFromParent()

        if (view is ViewGroup) {
            val frameParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            view.addView(this, frameParams)
        }
    }

    override fun setMediaPlayer(player: MediaControl2?) {
        mediaPlayer = player
        update()
    }

    /**
     * State 5 reveals layoutComplete, and states 1, 3 and 4 hide it; 3 and 4 also re-show an
     * overlay that is already showing.
     */
    override fun setPlayerState(state: Int) {
        when (state) {
            1 -> layoutComplete?.run {
                isVisible = false
            }

            3, 4 -> {
                layoutComplete?.run {
                    isVisible = false
                }

                if (isShowing()) {
                    show()
                }
            }

            5 -> layoutComplete?.run {
                isVisible = true
            }
        }
    }

    /**
     * Fades in only when not already showing, so repeated calls don't restart the animation; every
     * call refreshes the controls and restarts the hide timer.
     */
    override fun show(timeout: Number) {
        if (!isShowing()) {
            visibility = View.VISIBLE
            startAnimation(animationShow)
        }

        update()
        scheduleHide(timeout)
    }

    /**
     * INVISIBLE rather than GONE, so the view keeps its layout space during and after the fade.
     */
    override fun hide() {
        if (!isShowing()) {
            return
        }

        visibility = View.INVISIBLE
        startAnimation(animationHide)
    }

    override fun update() {
        refreshPausePlay()
        scheduleUpdate()
    }

    /**
     * Replay takes effect only when the player is a VideoView; the completion layout is hidden
     * either way.
     */
    override fun replay() {
        (mediaPlayer as? VideoView)?.replay()
        layoutComplete?.run { isVisible = false }
    }
}
