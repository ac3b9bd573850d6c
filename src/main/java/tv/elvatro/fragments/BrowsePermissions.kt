/*
 * Runs the storage permission flow for BrowseFragment. If WRITE_EXTERNAL_STORAGE is held it loads
 * at once; otherwise it shows the rationale or requests the permission with code 1. The result
 * returns through the fragment into the handler here, which loads only when every result is
 * granted.
 */
package tv.elvatro.fragments

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

private val PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

internal fun BrowseFragment.loadWithPermissionCheck() {
    val context = requireActivity()

    if (PermissionUtils.hasSelfPermissions(context, *PERMISSIONS)) {
        load()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            showRationale(WeakPermissionRequest(this))
        } else {
            // Code 1 must match the case in onRequestPermissionsResult and the one in
            // WeakPermissionRequest.
            requestPermissions(PERMISSIONS, 1)
        }
    }
}

internal fun BrowseFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        1 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                load()
            }
        }
    }
}

private class WeakPermissionRequest(target: BrowseFragment) : PermissionRequest {

    /**
     * Weak, so a snackbar action that outlives the fragment does nothing instead of keeping it
     * alive.
     */
    private val targetRef = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(PERMISSIONS, 1)
    }

    override fun cancel() {
    }
}
