/*
 * Starts the MoPub SDK once per process, configured with the interstitial ad unit string, and
 * passes the app's personalized-ads consent on to MoPub's personal information manager. initialize
 * sets the initializing flag and queues callbacks in pendingCallbacks. When MoPub reports
 * completion, onInitialized applies the current consent, subscribes to later consent changes and
 * drains the queue. whenInitialized runs a listener at once after ready is set, or otherwise adds
 * it to the same queue.
 */
package tv.elvatro.util

import android.content.Context
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import st.lowlevel.consent.ConsentRepository
import st.lowlevel.consent.models.ConsentInfo
import tv.elvatro.R
import tv.elvatro.WiseApplication
import tv.elvatro.consent.ConsentSettings
import tv.elvatro.extensions.isMainProcess

object AdsConsentManager {

    private val interstitialAdUnitId
        get() = WiseApplication.context.getString(R.string.ad_interstitial)

    private fun buildSdkConfiguration(): SdkConfiguration {
        return SdkConfiguration.Builder(interstitialAdUnitId).build()
    }

    private val isConsentGranted
        get() = ConsentSettings.isPersonalizedAdsAllowed

    private val personalInfoManager
        get() = MoPub.getPersonalInformationManager()

    private fun setConsentGranted(granted: Boolean) {
        // If MoPub returns no manager, the call does nothing.
        personalInfoManager?.apply {
            if (granted) {
                grantConsent()
            } else {
                revokeConsent()
            }
        }
    }

    /**
     * Set once the SDK start has been requested, so later initialize calls only queue their
     * callback instead of starting MoPub again.
     */
    private var initializing = false

    private var ready = false

    /**
     * Holds callbacks that arrive before ready; they run in insertion order and are then cleared.
     */
    private val pendingCallbacks = mutableListOf<() -> Unit>()

    private fun onInitialized() {
        setConsentGranted(isConsentGranted)
        // initialize starts MoPub only once, so a single listener is registered, and it reacts
        // only to the personalizedAds key.
        ConsentRepository.listeners += ConsentListener("personalizedAds")

        ready = true
        pendingCallbacks.forEach { callback -> callback() }
        pendingCallbacks.clear()
    }

    private class ConsentListener(private val key: String) : (ConsentInfo) -> Unit {

        override fun invoke(info: ConsentInfo) {
            onConsentChanged(info)
        }

        private fun onConsentChanged(info: ConsentInfo) {
            if (info.key == key) {
                setConsentGranted(info.isGranted)
            }
        }
    }

    @Synchronized
    fun initialize(context: Context, callback: (() -> Unit)?) {
        // In other processes nothing happens and the callback is never run.
        if (!isMainProcess()) return
        if (initializing) {
            callback?.let { whenInitialized(it) }
            return
        }

        callback?.let { pendingCallbacks += it }

        val configuration = buildSdkConfiguration()
        MoPub.initializeSdk(context, configuration, ::onInitialized)
        initializing = true
    }

    @Synchronized
    fun whenInitialized(listener: () -> Unit) {
        if (ready) {
            listener()
        } else {
            pendingCallbacks += listener
        }
    }
}
