/*
 * Routes scroll motion events from pointer-class sources to a listener with their vertical scroll
 * axis value, returning true only when one was handled.
 */
package tv.elvatro.ui

import android.view.InputDevice
import android.view.MotionEvent

object ScrollEvents {

    @JvmStatic
    fun dispatchScroll(event: MotionEvent,
                       listener: ScrollListener): Boolean {
        // The source bitmask must include the pointer class bit; events from any other source fall
        // through with false.
        return if (event.source and InputDevice.SOURCE_CLASS_POINTER == 0) {
            false
        } else {
            if (event.action == MotionEvent.ACTION_SCROLL) {
                val vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                listener.onScroll2(event, vScroll)
                true
            } else {
                false
            }
        }
    }

    interface ScrollListener {

        fun onScroll2(event: MotionEvent,
                      vScroll: Float)

    }

}
