/*
 * Asks the user to confirm pairing on the TV. Only the negative button acts here, by cancelling
 * pairing on the connected device. The fragment is retained across configuration changes.
 */
package tv.elvatro.cast.connect.f

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import tv.elvatro.R
import tv.elvatro.args.base.MessageDialog
import tv.elvatro.cast.connect.ConnectFacade

class PairingConfirmDialog : MessageDialog() {

    override fun onNegative(dialog: MaterialDialog) {
        ConnectFacade.connectedDevice?.cancelPairing()
    }

    override fun getMessage() = getText(R.string.confirm_pairing)

    override fun getNegativeText() = getText(R.string.cancel)

    override fun getPositiveText() = getText(R.string.ok)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // retainInstance keeps this fragment instance alive when the activity is recreated.
        retainInstance = true
    }

}
