/*
 * Adapts the shared import presenter to confirm a finished import with a toast and to supply a
 * progress dialog.
 */
package tv.elvatro.sharing

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import st.lowlevel.framework.extensions.showToast

import tv.elvatro.common.R
import tv.elvatro.dialogs.TaskDialog
import tv.elvatro.models.Wiselists
import tv.elvatro.importer2.ImportPresenter

class ListImporter(activity: FragmentActivity) : ImportPresenter(activity) {

    // region Lifecycle
    override fun onLoaded(lists: Wiselists) {
        // The base handling runs first, then the success toast is shown.
        super.onLoaded(lists)
        showToast(R.string.import_success)
    }
    // endregion

    // region Dialog
    override fun createProgressDialog(): DialogFragment {
        // Cancelling the dialog calls this presenter's dispose(), which stops the running import.
        return TaskDialog.create(this, contentRes = R.string.importing) {
            dispose()
        }
    }
    // endregion

}
