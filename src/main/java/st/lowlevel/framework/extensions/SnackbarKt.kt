/*
 * Shows a snackbar with one action button. It stays until dismissed unless a duration is given,
 * and it is returned so callers can dismiss it.
 */
package st.lowlevel.framework.extensions

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(
        @StringRes text: Int,
        @StringRes actionText: Int,
        duration: Int = Snackbar.LENGTH_INDEFINITE,
        listener: (View?) -> Unit): Snackbar {
    val snackbar = Snackbar.make(this, text, duration)
    snackbar.setAction(actionText, OnClickListenerAdapter(listener))
    snackbar.show()
    return snackbar
}
