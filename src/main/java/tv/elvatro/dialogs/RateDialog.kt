/*
 * Asks for a star rating and, on OK, sends ratings below 4 to feedback and the rest to the Play
 * Store, then turns the prompt off. showIfDue counts calls in SharedPrefs and shows the dialog on
 * every interval-th call. The "rateDialogDisabled" flag, set by both OK and Never, makes showIfDue
 * return false from then on. Not now only closes, so the counter can bring the dialog back.
 */
package tv.elvatro.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import st.lowlevel.framework.extensions.openUrl
import st.lowlevel.framework.extensions.show
import tv.elvatro.AppVersion
import tv.elvatro.R
import tv.elvatro.preferences.SharedPrefs
import tv.elvatro.support.Feedback
import tv.elvatro.util.IntentUtils

/**
 * Dialog to rate the app.
 *
 * - Low rating: opens feedback
 * - High rating: Open Play Store to rate
 * - Negative: "Never", saves in preferences
 * - Neutral: "Not now", just closes the dialog
 */
class RateDialog : DialogFragment() {

    companion object {
        fun show(activity: FragmentActivity) {
            RateDialog().show(activity)
        }

        /**
         * The counter is pre-incremented and written back on each call. With interval 3 and a
         * stored 1, count becomes 2, so nothing shows and 2 is saved; on the next call 3 ≥ 3, so
         * the dialog shows and 0 is saved. An interval of 1 or less shows it every time.
         */
        fun showIfDue(activity: FragmentActivity, interval: Int): Boolean {
            if (SharedPrefs.getBoolean("rateDialogDisabled", false)) {
                return false
            }
            var count = SharedPrefs.getInt("rateDialogCount", 0)
            val show = ++count >= interval
            if (show) {
                show(activity)
                count = 0
            }
            SharedPrefs.putInt("rateDialogCount", count)
            return show
        }
    }

    /**
     * Falls back to -1 when the rating bar can't be found, which submitRating treats as a low
     * rating.
     */
    private val rating: Float
        get() = findRatingBar()?.rating ?: -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes such as rotation instead of
        // recreating it.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = MaterialDialog(context).apply {
            customView(R.layout.dialog_rate, scrollable = false, horizontalPadding = true)
            neutralButton(R.string.not_now)
            negativeButton(R.string.never, click = { disableRateDialog() })
            positiveButton(R.string.ok, click = { submitRating() })
            title(R.string.rate_title)
        }
        return dialog
    }

    private fun findRatingBar(): RatingBar? {
        val dialog = dialog as? MaterialDialog
        val dialogView = dialog?.getCustomView()
        return dialogView?.findViewById(R.id.ratingBar)
    }

    private fun openFeedback() {
        context?.let {
            Feedback.sendFeedback(it, AppVersion.INSTANCE.versionName)
        }
    }

    /**
     * Tries the store app first; if openInPlayStore returns false, it opens the store's web page
     * for the same package name instead.
     */
    private fun openPlayStore() {
        val context = context ?: return
        val name = context.packageName
        if (!IntentUtils.openInPlayStore(context, name)) {
            val uri = "https://play.google.com/store/apps/details?id=$name"
            context.openUrl(uri)
        }
    }

    private fun disableRateDialog() {
        SharedPrefs.putBoolean("rateDialogDisabled", true)
    }

    private fun submitRating() {
        val rating = rating
        // For example, 3.5 goes to feedback and 4.0 goes to the store.
        if (rating < 4) {
            openFeedback()
        } else {
            openPlayStore()
        }
        // Runs on both branches, so the prompt is never offered again once a rating is submitted.
        disableRateDialog()
    }
}
