/*
 * Checks for a flexible in-app update through the Play Core update manager, starts the update flow
 * at most once per process and runs callers' pendingActions once the download has finished.
 * Readiness is detected in two ways: the install-state listener registered in init, and the status
 * read in checkForUpdate. Both paths call runPendingActions.
 */
package tv.elvatro.data

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import tv.elvatro.WiseApplication

object AppUpdater {

    /**
     * Set after the first flow starts and never cleared here, so later checkForUpdate calls do not
     * reopen the flow.
     */
    private var updateStarted = false

    // Creates instance of the manager.
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(WiseApplication.instance) }

    /**
     * Actions are not removed after they run, so each one runs again on every DOWNLOADED report.
     */
    val pendingActions = mutableListOf<() -> Unit>()

    private fun runPendingActions() {
        pendingActions.forEach { it() }
    }

    init {
        appUpdateManager.registerListener(UpdateStateListenerAdapter { state: InstallState ->
            //Called when update is finished and ready to install
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                runPendingActions()
            }
        })
    }


    private fun isUpdateAvailable(info: AppUpdateInfo) = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

    private fun startUpdateFlow(activity: Activity, info: AppUpdateInfo) {
        if (!updateStarted && isUpdateAvailable(info)) {
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 7148)
            updateStarted = true
        }
    }

    fun checkForUpdate(activity: Activity) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            when {
                // An update that has already been downloaded skips the flow.
                info.installStatus() == InstallStatus.DOWNLOADED -> runPendingActions()
                else -> startUpdateFlow(activity, info)
            }
        }
    }

    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }
}
