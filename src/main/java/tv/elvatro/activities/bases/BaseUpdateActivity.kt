/*
 * Base activity that listens for UpdateManager updates only while resumed. When an update is
 * ready, it shows an install action on the subclass's coordinator layout.
 */
package tv.elvatro.activities.bases

import androidx.coordinatorlayout.widget.CoordinatorLayout
import km.UpdateManager
import tv.elvatro.R
import tv.elvatro.extensions.showAction

abstract class BaseUpdateActivity : BaseCastActivity() {

    /**
     * One stored reference, so onPause removes the same object that onResume added.
     */
    private val updateListener = ::onPlayUpdateReady

    protected abstract fun getCoordinatorView(): CoordinatorLayout

    protected open fun onPlayUpdateReady() {
        val coordinatorView = getCoordinatorView()
        coordinatorView.showAction(
            R.string.update_ready,
            action = R.string.install,
            onClickAction = { UpdateManager.installUpdate() }
        )
    }

    override fun onPause() {
        super.onPause()
        UpdateManager.listeners -= updateListener
    }

    override fun onResume() {
        super.onResume()
        UpdateManager.listeners += updateListener
        // The check runs after registration, so a ready update reaches this listener.
        UpdateManager.checkForUpdate(this)
    }

}
