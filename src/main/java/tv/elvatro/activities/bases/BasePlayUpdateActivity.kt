/*
 * Shows an install snackbar when an app update is ready, but only while the activity is resumed.
 * It adds its callback to AppUpdater.pendingActions on resume and removes it on pause.
 */
package tv.elvatro.activities.bases

import androidx.coordinatorlayout.widget.CoordinatorLayout
import tv.elvatro.R
import tv.elvatro.extensions.showSnackbar
import tv.elvatro.data.AppUpdater

abstract class BasePlayUpdateActivity : BaseAudioActivity() {

    /**
     * Holding one reference in a field lets remove find the same object that add stored.
     */
    private val updateReadyCallback = ::onPlayUpdateReady

    override fun onPause() {
        super.onPause()
        AppUpdater.pendingActions.remove(updateReadyCallback)
    }

    override fun onResume() {
        super.onResume()
        // Registering before checkForUpdate means the callback is already in place when the check
        // runs.
        AppUpdater.pendingActions.add(updateReadyCallback)
        AppUpdater.checkForUpdate(this)
    }

    protected open fun onPlayUpdateReady() {
        findViewById<CoordinatorLayout>(R.id.coordinator)?.let { parent ->
            parent.showSnackbar(R.string.update_ready, null, R.string.install) {
                AppUpdater.completeUpdate()
            }
        }
    }

}
