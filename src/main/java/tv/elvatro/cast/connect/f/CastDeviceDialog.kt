/*
 * Shows a list of discovered cast targets and connects to the one the user taps. Discovery events
 * reach the list through a wrapper that runs them on the main thread, and each event adds, removes
 * or refreshes rows in the adapter. The listener is registered in onCreate and removed in
 * onDestroy. Tapping a row asks the connect manager to connect and then closes the dialog. The
 * positive button disconnects and is visible only when a connection exists at the times it is
 * checked.
 */
package tv.elvatro.cast.connect.f

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.mikepenz.fastadapter.IAdapter
import st.lowlevel.framework.extensions.show
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.adapters.ConnectDeviceItem
import tv.elvatro.args.base.FastItemDialog
import tv.elvatro.cast.connect.ConnectFacade
import tv.elvatro.cast.connect.DiscoveryController
import tv.elvatro.cast.connect.g.DiscoveryListenerAdapter
import tv.elvatro.cast.connect.g.MainThreadDiscoveryListener

class CastDeviceDialog : FastItemDialog<ConnectDeviceItem>() {

    /**
     * Wrapping the listener in MainThreadDiscoveryListener posts each callback to the main looper,
     * so adapter changes happen on the main thread.
     */
    private val deviceListener = MainThreadDiscoveryListener(object : DiscoveryListenerAdapter() {
        override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
            // Each service becomes its own row. A device with two services adds two rows, and a
            // device with no services adds none.
            device.services
                    .map { ConnectDeviceItem(device, it) }
                    .forEach { adapter.add(it) }
        }

        // Removes every row that belongs to the device, whichever of its services the row carries.
        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
            // Remove from the highest position first so the remaining positions stay valid
            findDeviceIndices(device)
                    .sortedDescending()
                    .forEach { adapter.remove(it) }
        }

        // Redraws the device's rows in place and leaves their positions unchanged.
        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
            findDeviceIndices(device)
                    .forEach { adapter.notifyAdapterItemChanged(it) }
        }
    })

    /**
     * The controller is created on first use, which is the addListener call in onCreate.
     */
    private val discoveryManager by lazy { DiscoveryController() }
    private val manager by lazy { ConnectFacade.connectManager }

    /**
     * Update the state of POSITIVE button
     */
    private fun updatePositiveButton(dialog: MaterialDialog) {
        dialog.getActionButton(WhichButton.POSITIVE).run {
            // Visibility is checked only when the dialog is built and after a disconnect, so a
            // connection made while the dialog is open does not show the button.
            isVisible = isConnected()
        }
    }

    /**
     * Build title for the dialog
     */
    private fun buildTitle() = getString(R.string.select_device) + " (Experimental)"

    /**
     * Whether a device is connected
     */
    private fun isConnected() = ConnectFacade.isConnected

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration pairs with the removal in onDestroy, so events stop reaching this
        // dialog's adapter once it is destroyed.
        discoveryManager.addListener(deviceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        discoveryManager.removeListener(deviceListener)
    }

    /**
     * noAutoDismiss keeps the dialog open after Disconnect, so the button can be hidden again. Row
     * clicks close the dialog themselves.
     */
    override fun onCreateDialog(bundle: Bundle?): MaterialDialog = super.onCreateDialog(bundle).noAutoDismiss()
            //Configure
            .positiveButton(R.string.disconnect) { disconnect(it) }
            .title(text = buildTitle())
            //Updates
            .also { updatePositiveButton(it) }

    override fun onClick(v: View?, adapter: IAdapter<ConnectDeviceItem>, item: ConnectDeviceItem, position: Int): Boolean {
        connectToService(item.device, item.service)
        // The dialog closes whether or not connect succeeded.
        dismissAllowingStateLoss()
        return true
    }

    private fun connectToService(device: ConnectableDevice, service: DeviceService) {
        // When connect returns false, no toast is shown.
        val result = manager.connect(device, service)
        if (result) {
            toast(R.string.connecting_device)
        }
    }

    private fun disconnect(dialog: MaterialDialog) {
        manager.disconnect()
        updatePositiveButton(dialog)
    }

    /**
     * Rows are matched by device equality and ignore the service. Positions come back in ascending
     * order, e.g. rows 1 and 3 give [1, 3].
     */
    private fun findDeviceIndices(device: ConnectableDevice) = this.adapter.adapterItems
            .mapIndexedNotNull { index, item ->
                if (item.device == device) index else null
            }

    companion object {

        fun show(activity: FragmentActivity) {
            CastDeviceDialog().show(activity)
        }

    }

}
