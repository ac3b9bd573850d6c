/*
 * Creates each dialog as a MaterialDialog on the fragment's context. requireContext throws if the
 * fragment is not attached. The behavior can be overridden and defaults to the library's standard
 * one.
 */
package tv.elvatro.dialogs.bases

import android.os.Bundle
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog

abstract class BaseMaterialDialog : BaseFocusableDialogFragment() {

    protected open val behavior: DialogBehavior get() = MaterialDialog.DEFAULT_BEHAVIOR

    override fun onCreateDialog(savedInstanceState: Bundle?): MaterialDialog {
        return MaterialDialog(requireContext(), behavior)
    }

}
