/*
 * Turns touch and generic motion events on the player container into volume, brightness and seek
 * gestures, and shows the current level in an overlay box. The GestureListener subclass hooks into
 * PlayerGestureController: each adjustment calls showBoxContent, and the end of a gesture or each
 * scroll schedules the box to hide through the activity's handler. In cardboard mode the overlay
 * is not shown, area 3 uses brightness instead of volume, and a tap there toggles play and pause.
 */
package tv.elvatro.activities.player

import android.graphics.Color
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.mikepenz.iconics.view.IconicsImageView
import tv.elvatro.R
import tv.elvatro.extensions.percentageRound
import tv.elvatro.player.PlayerGestureController
import tv.elvatro.player.VideoView

abstract class BasePlayerGestureActivity : BasePlayerVrActivity() {

    /*
     * Gesture listener
     */

    private val gestureListener: GestureListener by lazy {
        GestureListener(requireNotNull(videoView))
    }

    /*
     * Private fields
     */

    private val hideBoxTask = Runnable {
        findViewById<LinearLayout>(R.id.boxContainer)?.let { it.isGone = true }
    }

    /*
     * Private
     */

    private fun showBoxContent(icon: IIcon, text: String) {
        // Cancels any pending hide so the box stays visible while the value keeps changing.
        handler.removeCallbacks(hideBoxTask)

        findViewById<IconicsImageView>(R.id.boxIcon)?.icon =
            IconicsDrawable(this, icon)
            .color(IconicsColor.colorInt(Color.WHITE))

        findViewById<TextView>(R.id.boxText)?.text = text
        findViewById<LinearLayout>(R.id.boxContainer)?.let { it.isVisible = true }
    }

    private fun postHideBox(l: Long) {
        handler.run {
            // Replaces any earlier pending hide, so only the most recent delay applies.
            removeCallbacks(hideBoxTask)
            postDelayed(hideBoxTask, l)
        }
    }

    /*
     * Overridden
     */

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (gestureListener.dispatchGesture(event)) {
            return true
        }

        return super.onGenericMotionEvent(event)
    }

    override fun setupVideoView() {
        super.setupVideoView()
        // Placed after super.setupVideoView so videoView is set before the lazy listener is first
        // created.
        findViewById<RelativeLayout>(R.id.container)?.setOnTouchListener(gestureListener)
    }

    /*
     * Internal
     */

    private inner class GestureListener(videoView: VideoView)
        : PlayerGestureController(this@BasePlayerGestureActivity, videoView) {

        /*
         * Overridden
         */

        override fun adjustVolume(distanceX: Float, area: Int) {
            super.adjustVolume(distanceX, area)
            // The super call still changes the volume; only the overlay is skipped in cardboard
            // mode.
            if (isCardboardMode) return

            // Shown as a percentage of maxVolume.
            val percentage = currentVolume.percentageRound(max = maxVolume)
            showBoxContent(MaterialDesignIconic.Icon.gmi_volume_up, "$percentage%")
        }

        override fun endGesture() {
            super.endGesture()
            // A zero delay hides the box on the handler's next run.
            postHideBox(0)
        }

        override fun onScroll2(e2: MotionEvent, distanceX: Float) {
            super.onScroll2(e2, distanceX)
            // Each scroll pushes the hide back to 3000 ms after the latest movement.
            postHideBox(3000)
        }

        override fun scrollBrightness(distanceX: Float, area: Int) {
            super.scrollBrightness(distanceX, area)
            if (isCardboardMode) return

            // Brightness is measured against a maximum of 1f.
            val percentage = screenBrightness.percentageRound(max = 1f)
            showBoxContent(MaterialDesignIconic.Icon.gmi_brightness_high, "$percentage%")
        }

        override fun scrollVolume(distanceX: Float, area: Int) {
            // In cardboard mode the right area adjusts brightness instead
            if (isCardboardMode && area == 3) {
                scrollBrightness(distanceX, area)
                return
            }

            super.scrollVolume(distanceX, area)
        }

        override fun seekByScroll(distanceX: Float, area: Int) {
            // Seeking by scroll works only in area 3; scrolls elsewhere do not seek.
            if (area == 3) {
                super.seekByScroll(distanceX, area)
            }
        }

        override fun toggleControls(e: MotionEvent, area: Int) {
            if (isCardboardMode && area == 3) {
                this@BasePlayerGestureActivity.togglePlayPause()
                return
            }

            super.toggleControls(e, area)
        }
    }

}
