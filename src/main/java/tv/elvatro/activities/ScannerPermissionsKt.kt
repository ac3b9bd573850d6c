/*
 * Gates the scanner camera on the CAMERA permission. If permission is already granted, the camera
 * restarts at once; otherwise it is requested with code 2. A granted result then restarts the
 * camera, and a denied one closes the scanner.
 */
package tv.elvatro.activities

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CAMERA = 2

private val PERMISSION_CAMERA = arrayOf("android.permission.CAMERA")

fun ScannerActivity.startCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CAMERA)) {
        restartCamera()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CAMERA, REQUEST_CAMERA)
    }
}

fun ScannerActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_CAMERA) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            restartCamera()
        } else {
            closeScanner()
        }
    }
}
