/*
 * Shows a tooltip below a view or a menu item's action view, and counts each display in shared
 * preferences. When respectLimit is true, it stops showing once the stored count reaches 4.
 * Passing false always shows it and still raises the count. The tooltip stays until it is tapped.
 */
package tv.elvatro.tooltip

import android.view.MenuItem
import android.view.View
import com.github.florent37.viewtooltip.ViewTooltip
import st.lowlevel.framework.R
import st.lowlevel.framework.extensions.dipsToIntPixels
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.preferences.SharedPrefs

object LaunchTooltip {

    /**
     * The count is kept in SharedPrefs, so it survives restarts; launchCount++ reads the value,
     * adds one and writes it back.
     */
    private var launchCount: Int
        set(value) {
            SharedPrefs.putInt(LAUNCH_COUNT, value)
        }
        get() = SharedPrefs.getInt(LAUNCH_COUNT, 0)

    private val limitReached: Boolean
        get() = launchCount >= 4

    private fun incrementLaunchCount() {
        launchCount++
    }

    private fun buildTooltip(view: View): ViewTooltip.TooltipView {
        val offset = -view.context.dipsToIntPixels(10f)
        return ViewTooltip.on(view)
            .autoHide(false, 0)
            .clickToHide(true)
            .color(view.context.resolveColor(R.attr.colorAccent))
            .distanceWithView(offset)
            .position(ViewTooltip.Position.BOTTOM)
            .text(tv.elvatro.R.string.launch_tooltip)
            .withShadow(false)
            .show()
    }

    @JvmStatic
    fun showForMenuItem(item: MenuItem, respectLimit: Boolean): ViewTooltip.TooltipView? {
        // A menu item without an action view gets no tooltip, and the count is left unchanged.
        val view = item.actionView ?: return null
        return show(view, respectLimit)
    }

    @JvmStatic
    fun show(anchor: View, respectLimit: Boolean): ViewTooltip.TooltipView? {
        if (respectLimit && limitReached) return null

        return buildTooltip(anchor)
            .also { incrementLaunchCount() }
    }

    private const val LAUNCH_COUNT = "webLaunchTooltipCount"

}
