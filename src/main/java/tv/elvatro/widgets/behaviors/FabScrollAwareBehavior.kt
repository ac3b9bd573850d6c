/*
 * Hides a FloatingActionButton while content scrolls down and shows it again on upward scroll. It
 * joins every nested scroll, reads only the vertical distance the scrolling view consumed, and
 * uses HideListener so a hidden button stays able to receive later scroll events.
 */
package tv.elvatro.widgets.behaviors

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollAwareBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<FloatingActionButton>() {

    private val hideListener = HideListener()

    override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: FloatingActionButton,
            directTargetChild: View,
            target: View,
            axes: Int,
            type: Int
    ): Boolean {
        // Accepts any axes, so horizontal scrolls also reach onNestedScroll, where only dyConsumed
        // matters.
        return true
    }

    override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: FloatingActionButton,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
    ) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)

        // Positive dyConsumed means content moved down; the visibility check avoids repeated hide
        // animations.
        if (dyConsumed > 0 && child.visibility == View.VISIBLE) {
            child.hide(hideListener)
        }

        // Any non-VISIBLE state counts as hidden here, so GONE buttons are shown too.
        if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
            child.show()
        }
    }

    class HideListener : FloatingActionButton.OnVisibilityChangedListener() {
        @SuppressLint("RestrictedApi")
        override fun onHidden(fab: FloatingActionButton) {
            // Sets INVISIBLE, not GONE, because CoordinatorLayout does not dispatch nested scroll
            // to GONE children, which would stop upward scrolls from showing the button again.
            fab.visibility = View.INVISIBLE
        }
    }
}
