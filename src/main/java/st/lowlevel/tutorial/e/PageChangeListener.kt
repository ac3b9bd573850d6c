package st.lowlevel.tutorial.e

import android.view.View

/**
 * The page events the tutorial screen hands to its presenter.
 */
interface PageChangeListener {
    val count: Int
    fun onFinish()
    fun onPageReset()
    fun onPageSelected(i: Int)
    fun onPageScrolled(page: View, f: Float)
}
