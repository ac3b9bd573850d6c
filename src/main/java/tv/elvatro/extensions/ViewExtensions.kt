/*
 * Returns a view's visible window frame and its on-screen position as new objects.
 */
package tv.elvatro.extensions

import android.graphics.Rect
import android.view.View

fun View.getWindowVisibleFrame() = Rect().apply { getWindowVisibleDisplayFrame(this) }
fun View.getScreenLocation() = intArrayOf(0, 0).also { getLocationOnScreen(it) }
