/*
 * Opens the subtitle browser only when the storage write permission is already granted, and
 * otherwise asks the system for it and returns without opening anything.
 */
package tv.elvatro.activities.player

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun BasePlayerSubtitleActivity.showSubtitleBrowserWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *storagePermissions)) {
        showSubtitleBrowser()
    } else {
        // Request code 0, and the outcome arrives later in the activity's permission-result
        // callback.
        ActivityCompat.requestPermissions(this, storagePermissions, 0)
    }
}
