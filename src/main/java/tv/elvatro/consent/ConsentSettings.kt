/*
 * Exposes two consent flags read from ConsentRepository by key, and opens the library's consent
 * dialogs with item lists taken from ConsentRegistry.INSTANCE.
 */
package tv.elvatro.consent

import androidx.fragment.app.FragmentActivity
import st.lowlevel.consent.ConsentRepository
import st.lowlevel.consent.dialog2.ConsentDialog
import st.lowlevel.consent.dialog2.ConsentSwitchDialog

object ConsentSettings {

    val isPersonalizedAdsAllowed
        get() = ConsentRepository.isGranted("personalizedAds")

    val isAnalyticsAllowed
        get() = ConsentRepository.isGranted("analytics")

    fun showConsentForm(activity: FragmentActivity): Boolean {
        // Only the pending items are shown, and the dialog's Boolean result is passed back to the
        // caller unchanged.
        return ConsentDialog.show(activity, ConsentRegistry.INSTANCE.pendingItems, false)
    }

    fun openConsentSettings(activity: FragmentActivity) {
        ConsentSwitchDialog.show(activity, ConsentRegistry.INSTANCE.defaultItems)
    }

}
