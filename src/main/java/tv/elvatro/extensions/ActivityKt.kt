/*
 * Shows a toast from a string resource, then finishes the activity.
 */
package tv.elvatro.extensions

import android.app.Activity
import androidx.annotation.StringRes
import st.lowlevel.framework.extensions.showToast

fun Activity.finishWithToast(@StringRes textRes: Int) {
    showToast(textRes)
    finish()
}
