/*
 * Adapts the toolbar media controller to PlayerActivity, borrowing the activity's toolbar and
 * forwarding aspect and replay actions to it. Hiding also makes the window fullscreen, and both
 * hide and show notify an optional Listener. After destroy, show and hide do nothing.
 */
package tv.elvatro.player

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import androidx.core.view.isVisible
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import tv.elvatro.R
import tv.elvatro.activities.PlayerActivity
import tv.elvatro.player.bases.ToolbarMediaController
import tv.elvatro.ui.SystemUiVisibility
import tv.elvatro.widgets.IconicsImageButton
import tv.elvatro.widgets.MaterialToolbar

@SuppressLint("ViewConstructor")
open class PlayerControls(private val activity: PlayerActivity) : ToolbarMediaController(activity) {

    init {
        toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
    }

    private var isDestroyed = false

    var listener: Listener? = null


    fun destroy() {
        // Calls the parent hide directly, so this final hide neither switches to fullscreen nor
        // notifies the listener; the flag is set afterwards to block later calls.
        super.hide()
        setAnchorView(null)
        isDestroyed = true
    }

    override fun hide() {
        if (isDestroyed) return

        super.hide()

        // Hide system bars
        tv.elvatro.ui.SystemUiVisibility.setFullscreen(activity.window, true)

        // Listener
        listener?.onHide()
    }

    override fun onSetupView(root: View) {
        super.onSetupView(root)

        // Set click listener on toggle
        findViewById<IconicsImageButton>(R.id.toggleAspect)?.also {
            it.setOnClickListener {
                toggleAspectRatio()
            }
        }
    }

    override fun show(timeout: Number) {
        if (isDestroyed) return

        super.show(timeout)

        // Listener
        listener?.onShow()
    }

    //region Buttons

    override fun replay() {
        // Set start position to 0
        activity.setStartPosition(0)

        // Show progress
        activity.progressView?.let { it.isVisible = true }

        // Perform replay
        super.replay()
    }

    fun toggleAspectRatio() {
        activity.toggleAspectRatio()
    }

    override fun updatePausePlay(button: ImageButton, isPlaying: Boolean) {
        // Ordinary ImageButtons keep the parent's pause/play handling; only iconic buttons get the
        // white icon below.
        if (button !is IconicsImageButton) {
            return super.updatePausePlay(button, isPlaying)
        }

        val icon = if (isPlaying) {
            MaterialDesignIconic.Icon.gmi_pause
        } else MaterialDesignIconic.Icon.gmi_play

        button.color(IconicsColor.colorInt(Color.WHITE))

        button.icon(icon)
    }

    //endregion

    interface Listener {
        fun onShow()
        fun onHide()
    }
}
