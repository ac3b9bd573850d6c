/*
 * Turns touch and mouse gestures on the player into playback actions: a single tap toggles the
 * media controls, a double tap cycles the aspect ratio, and a drag seeks, changes the music-stream
 * volume or changes window brightness. onTouch passes events to a lazily created GestureDetector.
 * Its onDown marks a fresh touch, so the first onScroll of each drag fixes the drag's axis and
 * screen half. Brightness and volume change live, relative to the value captured when the drag
 * began. The seek target is only stored, and endGesture applies it on ACTION_UP and resets the
 * saved values to their -1 markers.
 */
package tv.elvatro.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import kotlin.math.abs
import tv.elvatro.ui.ScrollEvents

open class PlayerGestureController(private val activity: Activity,
                                    private val videoView: VideoView) : GestureDetector.SimpleOnGestureListener(),
    View.OnTouchListener, ScrollEvents.ScrollListener {

    /**
     * These flags are set once per drag: onDown raises touching and beginScroll clears it, so the
     * mode picked by the first scroll event holds until the next down.
     */
    private var horizontalScroll = false
    private var rightHalfScroll = false
    private var touching = false

    private val screenWidth get() = activity.resources.displayMetrics.widthPixels
    private val window: Window get() = activity.window
    private val audioManager by lazy { activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }
    protected val gestureDetector by lazy { GestureDetector(activity, this) }

    /**
     * -1 means no volume has been captured for the current drag; scrollVolume fills it on first
     * use and endGesture resets it.
     */
    private var savedVolume = -1
    val currentVolume get() = maxOf(0, audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0)
    val maxVolume get() = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0

    private var savedBrightness = -1f
    /**
     * A window brightness of zero or below (negative means the system setting is followed) is read
     * as 0.5, and the result is never below 0.01.
     */
    val screenBrightness get() = window.attributes.screenBrightness.let { if (it <= 0f) 0.5f else it }.coerceAtLeast(0.01f)

    private var seekTarget = -1L

    protected open fun toggleControls(event: MotionEvent, touchType: Int) {
        videoView.toggleMediaControlsVisibility()
    }

    fun dispatchGesture(event: MotionEvent) = ScrollEvents.dispatchScroll(event, this)

    private fun beginScroll(x: Float, distanceX: Float, distanceY: Float) {
        touching = false
        horizontalScroll = abs(distanceX) >= abs(distanceY)
        rightHalfScroll = x > screenWidth * 0.5f
    }

    protected open fun setBrightness(value: Float, brightness: Float) {
        val params = window.attributes
        params.screenBrightness = (brightness + value).coerceAtMost(1f).coerceAtLeast(0.01f)
        window.attributes = params
    }

    protected open fun scrollBrightness(value: Float, touchType: Int) {
        if (savedBrightness < 0) {
            savedBrightness = screenBrightness
        }

        setBrightness(value, savedBrightness)
    }

    protected open fun adjustVolume(value: Float, volume: Int) {
        audioManager?.also {
            val maxVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Example: a drag of 0.25 of the view height with a max volume of 15 gives 3 steps,
            // added to the volume saved at drag start and clamped to 0..15.
            val volumeValue = (value * maxVolume).toInt()
            val nextVolume = (volume + volumeValue).coerceAtMost(maxVolume).coerceAtLeast(0)

            it.setStreamVolume(AudioManager.STREAM_MUSIC, nextVolume, 0)
        }
    }

    protected open fun scrollVolume(value: Float, touchType: Int) {
        if (savedVolume < 0) {
            savedVolume = currentVolume
        }

        adjustVolume(value, savedVolume)
    }

    override fun onScroll2(event: MotionEvent, value: Float) {
        // This path works from the current volume, not a saved one, so each event adds a twentieth
        // of its value on top of the last.
        adjustVolume(value / 20f, currentVolume)
    }

    protected open fun seekByScroll(value: Float, touchType: Int) {
        var seekValue = value
        if (touchType == MotionEvent.TOOL_TYPE_MOUSE) {
            seekValue = -seekValue
        }

        val duration = videoView.duration
        val currentPosition = videoView.currentPosition.toLong()

        // The span is the remaining time capped at 100000, scaled by the drag; e.g. position
        // 10000, duration 600000 and a drag of half the view width give 10000 + 50000 = 60000.
        seekTarget = currentPosition + ((duration - currentPosition).coerceAtMost(100000L) * seekValue).toLong()
        seekTarget = seekTarget.coerceAtMost(duration).coerceAtLeast(0L)
    }

    protected open fun endGesture() {
        if (seekTarget >= 0) {
            videoView.seekTo(seekTarget)
        }

        savedBrightness = -1f
        seekTarget = -1L
        savedVolume = -1
    }

    override fun onDown(event: MotionEvent): Boolean {
        touching = true
        return super.onDown(event)
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        videoView.toggleAspectRatio()
        return true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        toggleControls(event, event.getToolType(0))
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val x = e1.x
        val y = e1.y
        val diffX = x - e2.x
        val diffY = y - e2.y
        val touchType = e2.getToolType(0)

        // Only the first scroll after onDown picks the mode, so crossing the screen midpoint or
        // turning the drag does not switch modes mid-gesture.
        if (touching) {
            beginScroll(x, distanceX, distanceY)
        }

        // Fractions are measured from the gesture's start point (e1), not per event, which is why
        // volume and brightness apply them to values saved at the start.
        val percentX = diffX / videoView.width
        val percentY = diffY / videoView.height

        when {
            horizontalScroll -> seekByScroll(-percentX, touchType)
            rightHalfScroll -> scrollVolume(percentY, touchType)
            else -> scrollBrightness(percentY, touchType)
        }

        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent) = when {
        gestureDetector.onTouchEvent(event) -> true
        // endGesture runs only when the detector leaves the up event unhandled.
        event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP -> {
            endGesture()
            false
        }
        else -> false
    }
}
