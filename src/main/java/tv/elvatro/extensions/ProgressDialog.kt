/*
 * Puts an indeterminate or determinate progress layout into a MaterialDialog with an optional
 * message, then updates the bar with a percent and count label. Call progressBar before
 * updateProgress, because updateProgress looks up the bar in the current custom view and skips
 * everything if it isn't there.
 */
package tv.elvatro.extensions

import android.annotation.SuppressLint
import android.widget.ProgressBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import tv.elvatro.common.R

fun MaterialDialog.progressIndeterminate(
    messageRes: Int? = null,
    message: String? = null
): MaterialDialog {
    customView(R.layout.dialog_progress_indeterminate)

    // Message
    getCustomView().findViewById<TextView?>(R.id.textMessage)?.text = messageRes?.let(context::getString) ?: message

    return this
}

fun MaterialDialog.progressBar(
    messageRes: Int? = null,
    message: String? = null
): MaterialDialog {
    customView(R.layout.dialog_progress)

    // Message
    getCustomView().findViewById<TextView?>(R.id.textMessage)?.text = messageRes?.let(context::getString) ?: message

    return this
}

@SuppressLint("SetTextI18n")
fun MaterialDialog.updateProgress(progress: Int, max: Int?) {
    val progressBar = getCustomView().findViewById<ProgressBar>(R.id.progressBar)
    progressBar?.run {
        // A null max keeps the bar's current maximum.
        this.max = max ?: this.max
        this.progress = progress
        // Integer division truncates, so progress 1 of max 3 shows 33%, and a zero max shows 0
        // instead of dividing by zero.
        val percent = if (this.max > 0) this.progress * 100 / this.max else 0

        // Percent
        getCustomView().findViewById<TextView>(R.id.textLabel)?.text = "$percent%"

        // MinMax
        getCustomView().findViewById<TextView>(R.id.textMinMax)?.text = "${this.progress}/${this.max}"
    }
}
