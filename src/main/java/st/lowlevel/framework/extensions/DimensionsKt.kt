/*
 * Converts dp values to pixels using the display's density.
 */
package st.lowlevel.framework.extensions

import android.content.Context
import android.util.TypedValue

private val Context.density
    get() = resources.displayMetrics.density

/**
 * Int forms round to the nearest pixel by adding 0.5 before truncating, e.g. 3dp at density 1.5
 * gives 4.5, then 5.0, then 5.
 */
fun Context.asIntPixels(dip: Float) = (asFloatPixels(dip) + 0.5f).toInt()

fun Context.dipsToFloatPixels(dip: Float) = dip * density

fun Context.dipsToIntPixels(dip: Float) = (dipsToFloatPixels(dip) + 0.5f).toInt()

fun Context.asFloatPixels(dip: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics)
