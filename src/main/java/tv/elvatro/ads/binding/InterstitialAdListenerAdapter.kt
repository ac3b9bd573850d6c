/*
 * Lets listeners skip the clicked, loaded and shown callbacks, which do nothing here; the
 * listener's other methods, such as dismissed and failed, are left to subclasses.
 */
package tv.elvatro.ads.binding

import com.mopub.mobileads.MoPubInterstitial

/**
 * Implementación vacía de los callbacks opcionales de
 * [MoPubInterstitial.InterstitialAdListener].
 */
abstract class InterstitialAdListenerAdapter : MoPubInterstitial.InterstitialAdListener {
    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
    }
}
