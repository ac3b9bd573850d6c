/*
 * Shows an import dialog for the station's uri and name at most once, and tells the station
 * callback when the import either loads lists or fails.
 */
package tv.elvatro.fragment.station

import androidx.fragment.app.Fragment
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.elvatro.args.list.ImportListDialog
import tv.elvatro.fragment.station.base.StationTask
import tv.elvatro.importer2.ImportPresenter
import tv.elvatro.models.Station
import tv.elvatro.models.Wiselists

class ConsentStationTask(fragment: Fragment, station: Station) : StationTask(fragment, station), ImportPresenter.Callback {

    private var consentDialog: ImportListDialog? = null

    /**
     * Both a failed and a finished import report back, so the callback fires whatever the import outcome.
     */
    override fun onError() {
        notifyCallback()
    }

    override fun onLoaded(lists: Wiselists) {
        notifyCallback()
    }

    override fun onStarted() {
        super.onStarted()
        // start() closes a dialog that is showing, but the field keeps its reference, so a later
        // execute() still returns early.
        consentDialog?.dismissAllowingStateLoss()
    }

    override fun execute() {
        // While a dialog reference is held, a second call opens no further dialog.
        if (consentDialog != null) {
            return
        }

        val dialog = ImportListDialog(station.uri, station.name)
        dialog.setImportCallback(this)
        dialog.showAllowingStateLoss(fragment)
        consentDialog = dialog
    }
}
