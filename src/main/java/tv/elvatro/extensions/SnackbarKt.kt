package tv.elvatro.extensions

import android.view.View
import androidx.annotation.StringRes
import tv.elvatro.widgets.LwSnackbar

fun View.snackbar(
    @StringRes text: Int,
    subtext: CharSequence? = null,
    @StringRes action: Int,
    duration: Int = -2,
    listener: (View) -> Unit
): LwSnackbar {
    // Action and subtitle are set before show().
    return LwSnackbar.make(this, text, duration).apply {
        setAction(action, listener)
        setSubtitle(subtext)
        show()
    }
}
