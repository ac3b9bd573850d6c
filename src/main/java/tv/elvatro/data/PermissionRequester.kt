/*
 * Asks an activity for the permissions listed in the permissions string array resource.
 * checkPermissions reports success at once when none is missing. Otherwise, the first time, it
 * shows a non-cancelable dialog whose OK button starts the request, and on later calls it requests
 * directly. After a request, a SharedPrefs flag records that the rationale stage is over. The
 * activity must forward its permission results to handleRequestResult.
 */
package tv.elvatro.data

import android.app.Activity

import androidx.core.app.ActivityCompat

import com.afollestad.materialdialogs.MaterialDialog

import st.lowlevel.framework.extensions.hasPermission

import tv.elvatro.common.R
import tv.elvatro.preferences.SharedPrefs

/**
 * Helper for requesting runtime permissions in an Activity.
 */
class PermissionRequester(
    private val activity: Activity,
    private val listener: Callback
) {
    companion object

    /**
     * Required permissions array from resources.
     */
    fun getRequiredPermissions(): Array<String> =
        activity.resources.getStringArray(R.array.permissions)

    fun getMissingPermissions(): Array<String> {
        val required = getRequiredPermissions()
        val missing = required.filterNot { activity.hasPermission(it) }
        return missing.toTypedArray()
    }

    fun checkPermissions() {
        val missing = getMissingPermissions()
        if (missing.isEmpty()) {
            listener.onAllGranted()
        } else if (shouldShowRationale()) {
            showRationale(missing)
        } else {
            requestPermissions(missing)
        }
    }

    /**
     * This stays true until requestPermissions has run once, since that call sets the flag; the
     * flag is a single key shared by all permissions.
     */
    private fun shouldShowRationale(): Boolean {
        return !SharedPrefs.getBoolean("permissionsRationaleShown", false)
    }

    private fun requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(activity, permissions, 200)
        SharedPrefs.putBoolean("permissionsRationaleShown", true)
    }

    /**
     * Call from your Activity's [onRequestPermissionsResult]
     * @return true if consumed, false otherwise
     */
    fun handleRequestResult(requestCode: Int): Boolean {
        // Only request code 200, the code that requestPermissions passes, is claimed; any other
        // code returns false so the activity can handle it.
        return when (requestCode) {
            200 -> {
                listener.onAllGranted()
                true
            }
            else -> false
        }
    }

    private fun showRationale(permissions: Array<String>) {
        MaterialDialog(activity)
            .cancelable(false)
            .message(R.string.permissions_explanation) {
                html()
            }
            .positiveButton(R.string.ok) {
                requestPermissions(permissions)
            }
            .show()
    }

    /**
     * Callback interface for permission results
     */
    interface Callback {
        fun onAllGranted()
    }
}
