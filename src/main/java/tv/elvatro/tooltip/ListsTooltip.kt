/*
 * Shows a tooltip above an anchor view only once, recording in shared preferences that it has
 * appeared so that later calls return null. It stays until it is tapped.
 */
package tv.elvatro.tooltip

import android.view.View
import com.github.florent37.viewtooltip.ViewTooltip
import st.lowlevel.framework.R
import st.lowlevel.framework.extensions.dipsToIntPixels
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.preferences.SharedPrefs

object ListsTooltip {

    private var isShown: Boolean
        get() = SharedPrefs.getBoolean(SHOWN, false)
        set(value) {
            SharedPrefs.putBoolean(SHOWN, value)
        }

    private fun buildTooltip(anchor: View): ViewTooltip.TooltipView {
        // The distance is a positive 10dp, where LaunchTooltip passes a negative one.
        val distance = anchor.context.dipsToIntPixels(10f)
        return ViewTooltip.on(anchor)
            .autoHide(false, 0)
            .clickToHide(true)
            .color(anchor.context.resolveColor(R.attr.colorPrimaryDark))
            .distanceWithView(distance)
            .position(ViewTooltip.Position.TOP)
            .text(tv.elvatro.R.string.tooltip_lists)
            .show()
    }

    @JvmStatic
    fun show(anchor: View): ViewTooltip.TooltipView? {
        // Once the flag is stored, no later call shows the tooltip again, even after the app
        // restarts.
        if (isShown) return null

        return buildTooltip(anchor)
            .also { isShown = true }
    }

    private const val SHOWN = "listsTooltipShown"

}
