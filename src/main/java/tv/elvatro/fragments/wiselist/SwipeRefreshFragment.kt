/*
 * Adds pull-to-refresh control over the swipeRefresh layout and turns it off for the length of a
 * fast-scroll drag. Every accessor looks the layout up in the current view. When there is no view,
 * the setters do nothing and the getters return false.
 */
package tv.elvatro.fragments.wiselist

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.l4digital.fastscroll.FastScroller
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.R

abstract class SwipeRefreshFragment : FastScrollListFragment() {

    /**
     * Null until the first fast scroll starts, so a stop without a start changes nothing. If true
     * is saved at start, refresh is disabled during the drag and set back to true at stop.
     */
    private var savedRefreshEnabled: Boolean? = null

    fun setRefreshing(refreshing: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = refreshing
    }

    fun isSynchronizing() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing ?: false

    fun setRefreshEnabled(enabled: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isEnabled = enabled
    }

    fun getRefreshEnabled() =
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isEnabled ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                .setColorSchemeColors(it.resolveColor(st.lowlevel.framework.R.attr.colorAccent))
        }
    }

    override fun onFastScrollStart(fastScroller: FastScroller) {
        savedRefreshEnabled = getRefreshEnabled()
        setRefreshEnabled(false)
    }

    override fun onFastScrollStop(fastScroller: FastScroller) {
        savedRefreshEnabled?.let { setRefreshEnabled(it) }
    }

}
