/*
 * Shows toasts from a resource id, a formatted resource or raw text, long by default, and returns
 * the shown Toast.
 */
package st.lowlevel.framework.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) =
        Toast.makeText(this, resId, duration).apply { show() }

/**
 * Formats the string with the args, then shows it with the default long duration.
 */
fun Context.showFormattedToast(@StringRes resId: Int, vararg args: Any?) =
        showToast(getString(resId, *args))

fun Context.showToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) =
        Toast.makeText(this, text, duration).apply { show() }

fun showText(context: Context, text: CharSequence?, duration: Int = Toast.LENGTH_LONG): Toast =
        Toast.makeText(context, text, duration).apply { show() }
