/*
 * Builds a CustomSnackbar with an action and an optional subtitle, then shows it and returns it so
 * callers can keep a handle.
 */
package tv.elvatro.extensions

import android.view.View
import androidx.annotation.StringRes
import tv.elvatro.widgets.CustomSnackbar

fun View.showSnackbar(
    @StringRes text: Int,
    subtext: CharSequence? = null,
    @StringRes action: Int,
    duration: Int = -2,
    listener: (View) -> Unit
): CustomSnackbar {
    return CustomSnackbar.make(this, text, duration).apply {
        setAction(action, View.OnClickListener(listener))
        setSubtitle(subtext)
        show()
    }
}
