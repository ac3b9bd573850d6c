/*
 * Wraps a permission name and its outcome as an event, and posts one such event per permission on
 * the shared Events bus.
 */
package tv.elvatro.event

import android.content.pm.PackageManager.PERMISSION_GRANTED

class PermissionResult(@JvmField val permission: String, @JvmField val granted: Boolean) {

    constructor(permission: String, result: Int) : this(permission, result == PERMISSION_GRANTED)

    /**
     * A denied result never matches, whatever name is given.
     */
    fun matches(name: String) = granted && name == permission

    companion object {

        fun dispatch(permission: String, result: Int) {
            val event = PermissionResult(permission, result)
            Events.post(event)
        }

        fun dispatchAll(permissions: Array<String>, results: IntArray) {
            // Pairs each name with the result at the same index, so a results array shorter than
            // permissions throws before any later event is posted.
            permissions
                .mapIndexed { index, name -> PermissionResult(name, results[index]) }
                .forEach { Events.post(it) }
        }
    }
}
