/*
 * Shows a long snackbar whose action starts the purchase flow, at most once per 24 hours, with the
 * last showing time kept in SharedPrefs.
 */
package tv.elvatro.premium

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import io.github.tslamic.prem.Premiumer
import tv.elvatro.R
import tv.elvatro.preferences.SharedPrefs

/**
 * Offers premium in a snackbar at most once a day while it is not purchased.
 */
object SnackAdHelper {

    private const val LAST_SHOWN = "premiumSnackShown"
    private const val INTERVAL = 24 * 60 * 60 * 1000L

    fun showSnackIfDue(activity: Activity, premiumer: Premiumer, layout: View?) {
        val now = System.currentTimeMillis()
        if (layout == null || PremiumManager.isPurchased()) return
        // A missing value reads as 0, so the first call shows. The time is stored before showing,
        // so a dismissed snackbar still waits a full day.
        if (now - SharedPrefs.getLong(LAST_SHOWN, 0L) < INTERVAL) return
        SharedPrefs.putLong(LAST_SHOWN, now)
        Snackbar.make(layout, R.string.purchase_premium, Snackbar.LENGTH_LONG)
            .setAction(R.string.ok) { premiumer.purchase(activity) }
            .show()
    }
}
