/*
 * Requests one runtime permission through Dexter. The result is reported through
 * PermissionResult.dispatch as a PackageManager constant, and the handler runs only when the
 * permission is granted.
 */
package tv.elvatro.util

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import tv.elvatro.event.PermissionResult

object PermissionHelper {

    fun requestPermission(activity: FragmentActivity, name: String, handler: () -> Unit) {
        Dexter.withActivity(activity)
            .withPermission(name)
            .withListener(PermissionCallback(handler))
            .check()
    }

    /**
     * Wraps the handler; other BasePermissionListener callbacks keep their default behavior.
     */
    private class PermissionCallback(private val handler: () -> Unit)
        : BasePermissionListener() {

        override fun onPermissionDenied(response: PermissionDeniedResponse) {
            PermissionResult.dispatch(response.permissionName, PackageManager.PERMISSION_DENIED)
        }

        override fun onPermissionGranted(response: PermissionGrantedResponse) {
            // The handler runs before the granted result is dispatched, so it acts ahead of any
            // PermissionResult listeners.
            handler()
            PermissionResult.dispatch(response.permissionName, PackageManager.PERMISSION_GRANTED)
        }
    }
}
