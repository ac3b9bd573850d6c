/*
 * Intent helpers for choosers, data URIs and starting services or activities; the start calls
 * return true on success and catch any exception to return false.
 */
package st.lowlevel.framework.extensions

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

fun Intent.createChooser(title: CharSequence?): Intent = Intent.createChooser(this, title)

fun Intent.startService(context: Context) = try {
    context.startService(this)

    true
} catch (e: Exception) {
    false
}

/**
 * A null url sets the data to null instead of parsing it.
 */
fun Intent.setDataString(url: String?): Intent = setData(url?.toUri())

fun Intent.startActivity(context: Context) = try {
    context.startActivity(this)

    true
} catch (e: Exception) {
    false
}

fun Intent.startActivity(fragment: Fragment) = try {
    fragment.startActivity(this)

    true
} catch (e: Exception) {
    false
}

fun startActivityFromFragment(intent: Intent, fragment: Fragment) = intent.startActivity(fragment)
