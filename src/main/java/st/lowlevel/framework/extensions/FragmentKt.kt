/*
 * Fragment helpers acting on the host activity, fragment manager or context, which do nothing and
 * return null when that is absent.
 */
package st.lowlevel.framework.extensions

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.finish() = activity?.finish()

fun Fragment.popBackStack() = fragmentManager?.popBackStack()

fun Fragment.toast(@StringRes messageId: Int, duration: Int = Toast.LENGTH_LONG) = context?.showToast(messageId, duration)
