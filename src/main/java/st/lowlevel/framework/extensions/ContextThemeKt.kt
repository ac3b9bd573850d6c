/*
 * Reads theme values: an attribute's raw data, and a color read through that data used as a style
 * resource.
 */
package st.lowlevel.framework.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.resolveAttribute(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

/**
 * Yields -1 when that style holds no color for the attribute.
 */
@SuppressLint("Recycle")
fun Context.resolveColor(@AttrRes resId: Int) =
        obtainStyledAttributes(resolveAttribute(resId), intArrayOf(resId))
                .run { getColor(0, -1).also { recycle() } }
