/*
 * Asks for a sleep timer length in minutes and reports it as a Long through the fragment result
 * API under REQUEST_KEY. Start sends the parsed input, Stop sends 0. An activity receives the
 * value by calling registerResultListener, which reads it back from the bundle under VALUE_KEY.
 */
package tv.elvatro.dialogs.player

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import tv.elvatro.R

class TimerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext())
            .input(hintRes = R.string.time_in_minutes, inputType = InputType.TYPE_CLASS_NUMBER) { _, text ->
                onInput(text)
            }
            .negativeButton(R.string.stop) { onInput(0L) }
            .positiveButton(R.string.start)
            .title(R.string.sleep_timer)
    }

    private fun onInput(value: CharSequence) {
        // "15" gives 15, while empty text or a number too large for Long gives 0, the same value
        // Stop sends.
        onInput(value.toString().toLongOrNull() ?: 0L)
    }

    private fun onInput(value: Long) {
        // The result goes to the fragment manager that holds this dialog, so the activity listener
        // only hears it when the dialog was shown through supportFragmentManager.
        setFragmentResult(REQUEST_KEY, bundleOf(VALUE_KEY to value))
    }

    companion object {
        const val REQUEST_KEY = "TimerDialog"
        const val VALUE_KEY = "value"

        fun registerResultListener(activity: FragmentActivity, listener: (value: Long) -> Unit) {
            // The activity is the lifecycle owner, and a bundle without the value yields 0.
            activity.supportFragmentManager.setFragmentResultListener(REQUEST_KEY, activity) { _, bundle ->
                bundle.getLong(VALUE_KEY, 0L).let(listener)
            }
        }
    }
}
