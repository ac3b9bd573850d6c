/*
 * Network adapter that forwards consent to an SDK as opt-in or opt-out requests for the GDPR
 * policy type, and also starts and shuts that SDK down. On start, consent is pushed before
 * initialization. Later consent changes are forwarded with the new value.
 */
package io.bravovia.adapters

import android.content.Context
import io.bravovia.networks.NetworkAdapter
import io.vallelin.locs.gdpr.OptRequestCallback
import io.vallelin.locs.initialize.AndroidValleLin
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.networkmodule.data.PolicyType

class XmodeAdapter : NetworkAdapter("xmode", "Xmode") {
    /**
     * Static.
     */
    companion object {
        /**
         * Constants.
         */
        private val POLICY_TYPES = setOf(PolicyType.GDPR)
    }

    /*
     *                          Consent
     */

    private fun setConsent(context: Context, value: Boolean = canCollectPersonalData(context)) {
        // No-op callback, so the outcome of the opt request is ignored.
        val callback = OptRequestCallback {}

        if (value) {
            AndroidValleLin.requestOptIns(context, POLICY_TYPES, callback)
        } else {
            AndroidValleLin.requestOptOuts(context, POLICY_TYPES, callback)
        }
    }

    /**
     * Passes the new value explicitly instead of re-reading it through the default argument.
     */
    override fun onConsentChange(context: Context, canCollectPersonalData: Boolean) =
            setConsent(context, canCollectPersonalData)

    /*
     *                          Behaviour
     */

    override fun onStart(context: Context) {
        // The default argument reads canCollectPersonalData, so the SDK gets the current choice
        // before it is initialized.
        setConsent(context)
        AndroidValleLin.initialize(context)
    }

    /**
     * No-op callback, so the shutdown result is not observed.
     */
    override fun onStop(context: Context) =
        AndroidValleLin.shutdownAndDisable(context, ShutdownCallback {})
}
