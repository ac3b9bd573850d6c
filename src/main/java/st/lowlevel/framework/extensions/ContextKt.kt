/*
 * Context helpers to find the hosting Activity, check a permission, and launch an activity or a
 * view URL, reporting launch failures as false instead of throwing.
 */
package st.lowlevel.framework.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat

inline fun <reified T : Activity> Context.getActivity(): T? {
    var context = this
    // Unwraps ContextWrapper layers until an Activity or a non-wrapper context is reached; returns
    // null if none is found, while the cast throws if the Activity is of another type.
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext
    }
    return if (context is Activity) context as T else null
}

fun Context.openUrl(url: String) = openUrl(url.toUri())

fun Context.hasPermission(name: String) = ContextCompat.checkSelfPermission(this, name) == PackageManager.PERMISSION_GRANTED

fun Context.openUrl(uri: Uri): Boolean = Intent(Intent.ACTION_VIEW).setData(uri).startActivity(this)

fun Context.startActivity(clazz: Class<*>) = try {
    startActivity(Intent(this, clazz))
    true
} catch (e: Exception) {
    false
}
