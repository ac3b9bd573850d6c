/*
 * Adds swipe-to-refresh control on top of the root fragment. isRefreshing and isSwipeEnabled read
 * and write the SwipeRefresh in the binding, and both read as false when no view is bound. The
 * swipe gesture is disabled for the length of a fast scroll and then restored to its earlier
 * state. onViewCreated tints the refresh indicator with the theme's accent colour.
 */
package tv.elvatro.fragments.items.root

import android.os.Bundle
import android.view.View

import com.l4digital.fastscroll.FastScroller

import tv.elvatro.framework.R

import utils.themeColor

abstract class BaseRootSwipeFragment : BaseRootFragment() {

    /**
     * Properties
     */
    val swipeRefresh
        get() = binding?.swipeRefresh

    var isRefreshing: Boolean
        get() = swipeRefresh?.isRefreshing ?: false
        set(value) {
            swipeRefresh?.isRefreshing = value
        }

    var isSwipeEnabled: Boolean
        get() = swipeRefresh?.isEnabled ?: false
        set(value) {
            swipeRefresh?.isEnabled = value
        }


    /**
     * FastScroller
     */
    private var wasSwipeEnabled: Boolean? = null

    override fun onFastScrollStart(fastScroller: FastScroller?) {
        // The earlier state is saved before swipe is turned off, so a list whose swipe was already
        // disabled, such as an unverified file list, stays disabled when the scroll stops.
        wasSwipeEnabled = isSwipeEnabled
        isSwipeEnabled = false
    }

    override fun onFastScrollStop(fastScroller: FastScroller?) {
        // If stop comes without a prior start, wasSwipeEnabled is still null and the swipe state
        // is left unchanged.
        wasSwipeEnabled?.let {
            isSwipeEnabled = it
        }
    }


    /**
     * Fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup SwipeRefresh
        context?.themeColor(R.attr.colorAccent)?.let {
            swipeRefresh?.setColorSchemeColors(it)
        }
    }

}
