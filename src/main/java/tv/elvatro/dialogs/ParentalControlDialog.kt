/*
 * Shows a PIN pad whose positive button toggles parental control. With no stored PIN, the entered
 * code is saved through ParentalControl.enable; otherwise a matching code disables it. The digit
 * and delete buttons feed the PinCodeView inside the MaterialDialog's custom view, submitPin reads
 * its code, and verifyPin picks the branch. The button label and status text are computed once in
 * onCreateDialog, so they show the state from when the dialog was built. Auto-dismiss is off, so
 * the dialog stays open after an empty or wrong PIN.
 */
package tv.elvatro.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import st.lowlevel.framework.extensions.fromHtml
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.data.ParentalControl
import tv.elvatro.widgets.PinCodeView

/**
 * Dialog to manage parental control settings.
 */
class ParentalControlDialog : DialogFragment() {

    /**
     * The label names the action the button will take, so it is the opposite of the current state:
     * "disable" while a PIN is set.
     */
    private val toggleLabelRes: Int
        get() = if (isParentalEnabled) R.string.disable else R.string.enable

    /**
     * The status resource takes statusText as its format argument and is parsed as HTML, so markup
     * around it is rendered.
     */
    private val statusMessage: Spanned
        get() {
            val status = getString(R.string.parental_status, statusText)
            return status.fromHtml()
        }

    private val statusText: CharSequence
        get() = if (isParentalEnabled) getText(R.string.enabled) else getText(R.string.disabled)

    private val isParentalEnabled: Boolean
        get() = ParentalControl.isPinSet()

    companion object {
        private val digitButtonIds = listOf(
            R.id.button0,
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6,
            R.id.button7,
            R.id.button8,
            R.id.button9
        )
    }

    /**
     * Views are looked up through the dialog on every call. The result is null when the fragment's
     * dialog is missing or is not a MaterialDialog.
     */
    private fun findDialogView(): View? {
        val dialog = dialog as? MaterialDialog
        return dialog?.getCustomView()
    }

    private fun findPinCodeView(): PinCodeView? {
        return findDialogView()?.findViewById(R.id.pinView)
    }

    private fun savePin(pin: String) {
        ParentalControl.enable(pin)
        toast(R.string.parental_enabled)
    }

    private fun disableParentalControl() {
        ParentalControl.disable()
        toast(R.string.parental_disabled)
    }

    /**
     * The stored PIN picks the branch, and null or empty means first-time setup, so the entry is
     * saved. With "1234" stored, entering "1234" disables control and returns true, while "1243"
     * shows a toast, clears the pad and returns false so the dialog stays open.
     */
    private fun verifyPin(pin: String): Boolean {
        val oldPin = ParentalControl.getParentalPin()
        return if (oldPin.isNullOrEmpty()) {
            savePin(pin)
            true
        } else {
            if (oldPin == pin) {
                disableParentalControl()
                true
            } else {
                toast(R.string.pin_not_match)
                findPinCodeView()?.clear()
                false
            }
        }
    }

    /**
     * Only TextViews whose text is all digits are forwarded, and the button's label text is what
     * gets passed to PinCodeView.input.
     */
    private fun onKeyClick(view: View) {
        if (view is TextView) {
            view.text.toString()
                .takeIf { TextUtils.isDigitsOnly(it) }
                ?.let { digit ->
                    findPinCodeView()?.input(digit)
                }
        }
    }

    private fun submitPin() {
        val pin = findPinCodeView()?.code
        // The code is null when the pad view can't be found and empty when nothing was typed; both
        // only show the invalid toast and leave stored state untouched.
        if (pin.isNullOrEmpty()) {
            toast(R.string.pin_invalid)
        } else if (verifyPin(pin)) {
            // dismissAllowingStateLoss does not throw if the host has already saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = MaterialDialog(context)
        builder.customView(R.layout.dialog_pin, scrollable = false)
        // The dialog is only dismissed once the PIN has been verified
        val dialog = builder.noAutoDismiss().positiveButton(toggleLabelRes) { submitPin() }
        // Listeners are bound before the dialog is shown, on the custom view that customView just
        // inflated.
        bindViews(dialog.getCustomView())
        return dialog
    }

    private fun bindViews(root: View) {
        root.findViewById<TextView>(R.id.textStatus).text = statusMessage
        root.findViewById<AppCompatImageView>(R.id.buttonDelete)?.setOnClickListener {
            findPinCodeView()?.delete()
        }

        // Every id in digitButtonIds is expected in dialog_pin, because the lookup result is used
        // without a null check.
        digitButtonIds
            .map { root.findViewById<View>(it) }
            .forEach {
                it.setOnClickListener(::onKeyClick)
            }
    }
}
