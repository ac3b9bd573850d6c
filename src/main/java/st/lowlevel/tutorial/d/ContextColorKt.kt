/*
 * Extension that resolves a color resource ID to its color int through ContextCompat.
 */
package st.lowlevel.tutorial.d

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal fun Context.getColorCompat(@ColorRes colorRes: Int) =
    ContextCompat.getColor(this, colorRes)
