/*
 * Collects a pairing code for the currently connected device. Confirming with non-empty text sends
 * the code and closes the dialog. The negative button, back or an outside tap cancels pairing on
 * that device.
 */
package tv.elvatro.cast.connect.f

import android.content.DialogInterface
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import tv.elvatro.R
import tv.elvatro.cast.connect.ConnectFacade
import tv.elvatro.dialogs.InputDialog

class PairingCodeDialog : InputDialog() {

    private fun sendPairingCode(code: String) {
        // With no connected device, nothing is sent.
        ConnectFacade.connectedDevice?.sendPairingKey(code)
    }

    private fun cancelPairing() {
        ConnectFacade.connectedDevice?.cancelPairing()
    }

    override fun onNegative2(dialog: MaterialDialog) {
        cancelPairing()
        dismissAllowingStateLoss()
    }

    override fun onPositive2(dialog: MaterialDialog) {
        // When the input is null or empty, nothing is sent and noAutoDismiss keeps the dialog
        // open.
        inputText?.takeIf { it.isNotEmpty() }?.let {
            sendPairingCode(it)
            dismissAllowingStateLoss()
        }
    }

    /**
     * A cancel by back or an outside tap aborts pairing, the same as the negative button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelPairing()
    }

    override fun onCreateDialog(bundle: Bundle?): MaterialDialog = super.onCreateDialog(bundle).noAutoDismiss()
            .title(R.string.enter_pairing_code)

}
