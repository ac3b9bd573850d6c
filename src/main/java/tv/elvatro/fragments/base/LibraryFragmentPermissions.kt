package tv.elvatro.fragments.base

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * Only write access to external storage is checked and requested.
 */
private val storagePermissions = arrayOf(
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

fun LibraryFragment.loadWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.requireActivity(), *storagePermissions)) {
        // Storage permission already granted: start loading content
        this.loadMedia()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions)) {
        // Explain why the permission is needed before asking again
        this.showStoragePermissionRationale(WeakPermissionRequest(this))
    } else {
        // Storage permission has not been granted yet. Request it directly.
        this.requestPermissions(storagePermissions, 0)
    }
}

/**
 * Code 0 matches both request paths. A denial or any other code leaves the list unloaded until the
 * next reload.
 */
fun LibraryFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 0 && PermissionUtils.verifyPermissions(*grantResults)) {
        this.loadMedia()
    }
}

/**
 * Holds the fragment weakly so a lingering rationale snackbar does not keep it alive. After
 * collection, the request does nothing.
 */
private class WeakPermissionRequest(
    target: LibraryFragment
) : PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun proceed() {
        targetRef.get()?.requestPermissions(storagePermissions, 0)
    }

    override fun cancel() {
    }
}
