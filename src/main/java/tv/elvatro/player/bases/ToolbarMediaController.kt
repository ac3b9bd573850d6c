/*
 * Extends MediaController to fade an optional toolbar view in and out along with the controls.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

open class ToolbarMediaController constructor(context: Context) : MediaController(context) {
    /**
     * Assigning a toolbar matches its visibility to the controller's current showing state.
     */
    var toolbar: View? = null
        set(value) {
            field = value
            value?.let { it.isInvisible = !isShowing() }
        }

    private fun cancelHide(): Boolean {
        return toolbar?.visibility == View.VISIBLE
    }

    override fun hide() {
        super.hide()

        // The toolbar is hidden and animated only while it is visible, which avoids a repeated
        // fade-out.
        if (!cancelHide()) {
            return
        }

        toolbar?.let { it.isInvisible = true }
        toolbar?.startAnimation(animationHide)
    }

    override fun show(timeout: Number) {
        super.show(timeout)

        // Skips the fade-in when the toolbar is already visible.
        if (cancelHide()) {
            return
        }

        toolbar?.let { it.isVisible = true }
        toolbar?.startAnimation(animationShow)
    }
}
