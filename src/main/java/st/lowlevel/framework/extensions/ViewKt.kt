/*
 * Detaches the view when its parent is a ViewGroup. Otherwise it returns null.
 */
package st.lowlevel.framework.extensions

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)
