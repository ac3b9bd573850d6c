/*
 * Calls the menu's setOptionalIconsVisible by name through MethodInvoker with a primitive boolean,
 * returning false if any step throws.
 */
package tv.elvatro.extensions

import android.view.Menu
import tv.elvatro.util.Reflection.MethodInvoker

fun Menu.setOptionalIconsVisible(visible: Boolean): Boolean {
    return try {
        MethodInvoker(this, "setOptionalIconsVisible").run {
            withArg(java.lang.Boolean.TYPE, visible)
            allowAccess()
            invoke()
        }
        true
    } catch (e: Exception) {
        false
    }
}
