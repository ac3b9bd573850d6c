/*
 * Checks a permission against the WiseApplication instance, so callers need no Context.
 */
package tv.elvatro.extensions

import st.lowlevel.framework.extensions.hasPermission
import tv.elvatro.WiseApplication

fun hasPermission(name: String): Boolean {
    return WiseApplication.instance.hasPermission(name)
}
