package st.lowlevel.framework.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_LONG) =
        Toast.makeText(this, resId, duration).apply { show() }

/**
 * An Int second argument selects the duration overload, not a format argument.
 */
fun Context.toast(@StringRes resId: Int, vararg args: Any?) =
        toast(getString(resId, *args))

fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) =
        Toast.makeText(this, text, duration).apply { show() }
