/*
 * Asks the user for a sleep-timer length in minutes and hands that number to a caller-supplied
 * listener, with the Stop button sending 0. The companion show attaches the listener before
 * showing, and both the number input and the Stop button reach the listener through notifyTimer.
 */
package tv.elvatro.args.folder

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import st.lowlevel.framework.extensions.show
import tv.elvatro.R

class SleepTimerDialog : DialogFragment() {

    private var sleepTimerListener: ((Long) -> Unit)? = null

    private fun onInputEntered(input: CharSequence) {
        // Empty, non-numeric or too-large text such as "" or "99999999999999999999" yields 0, the
        // same value the Stop button sends.
        val minutes = input.toString().toLongOrNull() ?: 0L
        notifyTimer(minutes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so its listener field, across configuration changes.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(requireContext()).run {
            input(
                hintRes = R.string.time_in_minutes,
                inputType = InputType.TYPE_CLASS_NUMBER,
                callback = { _, text -> onInputEntered(text) })
            negativeButton(R.string.stop) { notifyTimer(0) }
            positiveButton(R.string.start)
            title(R.string.sleep_timer)
        }
    }

    fun setSleepTimerListener(listener: (Long) -> Unit) {
        sleepTimerListener = listener
    }

    private fun notifyTimer(minutes: Long) {
        sleepTimerListener?.invoke(minutes)
    }

    //Statics

    companion object {

        fun show(activity: FragmentActivity, listener: (Long) -> Unit) {
            val f = SleepTimerDialog()
            f.setSleepTimerListener(listener)
            f.show(activity)
        }

    }

}
