/*
 * Drives a tutorial pager by building one fragment per item, telling the view which page controls
 * to show, and blending the background between item colors while pages scroll. Scroll callbacks
 * read each page's tag as its Int index.
 */
package st.lowlevel.tutorial.e

import android.animation.ArgbEvaluator
import android.content.Context
import android.view.View
import st.lowlevel.tutorial.TutorialFragment
import st.lowlevel.tutorial.d.getColorCompat
import st.lowlevel.tutorial.models.TutorialItem
import st.lowlevel.tutorial.tutorial.TutorialView
import kotlin.math.abs

class TutorialPresenter(
    private val context: Context,
    private val view: TutorialView,
    private val items: List<TutorialItem>
) : PageChangeListener {

    /**
     * Created once on first use, so updateAdapter and the size checks share the same fragment
     * instances.
     */
    private val fragments by lazy {
        items.mapIndexed { index, item -> TutorialFragment.newInstance(item, index) }
    }

    override val count
        get() = items.size

    internal fun updateAdapter() {
        view.showFragments(fragments)
    }

    override fun onFinish() {
        view.finishWithResult()
    }

    /**
     * Acts only on negative offsets. Item i's color is blended toward item i+1's color, so f =
     * -0.25 gives a color a quarter of the way there. The last item keeps its own color.
     */
    private fun updateBackground(i: Int, f: Float) {
        if (f < 0) {
            val startColor = context.getColorCompat(items[i].backgroundColor)
            if (i + 1 == fragments.size) {
                view.setBackgroundColor(startColor)
            } else {
                val endColor = context.getColorCompat(items[i + 1].backgroundColor)
                val color = ArgbEvaluator().evaluate(abs(f), startColor, endColor) as Int
                view.setBackgroundColor(color)
            }
        }
    }

    override fun onPageReset() {
        view.goToNextPage()
    }

    override fun onPageSelected(i: Int) {
        // Any index at or past the last one shows the last-page controls.
        if (i >= fragments.size - 1) {
            view.showLastPage()
        } else {
            view.showNextPage()
        }
    }

    override fun onPageScrolled(page: View, f: Float) {
        val i = page.tag as Int
        // An offset of 0 means the page is at rest, so it gets its item's color directly.
        if (f == 0f) {
            view.setBackgroundColor(context.getColorCompat(items[i].backgroundColor))
        } else if (f > -1 && f < 1) {
            updateBackground(i, f)
        }
    }

}
