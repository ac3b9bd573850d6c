/*
 * Adds ads to the player screen: it shows a banner, and it counts time spent in the player to
 * decide when to show an interstitial. The session starts counting in onCreate, and closePlayer
 * adds the elapsed time to a total kept in SharedPrefs across sessions. When that total leaves
 * 0..PLAY_TIME_LIMIT and an interstitial is actually shown, the total is cleared. The banner
 * follows the activity lifecycle, is destroyed when the VR renderer is created, and is shown or
 * hidden as the player controls appear and disappear.
 */
package tv.elvatro.activities.player

import android.os.Bundle
import androidx.core.view.isVisible
import tv.elvatro.R
import tv.elvatro.ads.InterstitialAds
import tv.elvatro.ads.Purchases
import tv.elvatro.ads.impl.MoPubBanner
import tv.elvatro.player.PlayerControls
import tv.elvatro.preferences.SharedPrefs
import java.util.concurrent.TimeUnit

abstract class BasePlayerFlavorActivity : BasePlayerPremiumActivity(),
        PlayerControls.Listener {

    /*
     * Private fields
     */

    private var startTimeMillis: Long = 0

    /*
     * Private
     */

    private fun getElapsedTime(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        return currentTimeMillis - startTimeMillis
    }

    private fun destroyBanner() {
        findViewById<MoPubBanner>(R.id.banner)?.destroy()
    }

    private fun addPlayTime(l: Long) {
        // Zero or negative durations, such as after the clock moves backwards, are not added.
        if (l <= 0) return

        val totalTime = getPlayTime() + l
        SharedPrefs.putLong("playTime", totalTime)
    }

    private fun getPlayTime(): Long {
        return SharedPrefs.getLong("playTime", 0)
    }

    private fun isPlayTimeExceeded(): Boolean {
        val totalTime = getPlayTime()
        // True above 60000 ms or below zero. For example, 50000 stored plus a 20000 ms session
        // gives 70000, which is out of range.
        return totalTime !in 0..PLAY_TIME_LIMIT
    }

    private fun loadBanner() {
        findViewById<MoPubBanner>(R.id.banner)?.load()
    }

    private fun resetPlayTime() {
        SharedPrefs.transact {
            it.remove("playTime")
        }
    }

    /*
     * Overridden
     */

    override fun addVrPlugins() {
        super.addVrPlugins()
        // Loaded here without the Purchases.hasAds check that onCreate applies.
        loadBanner()
    }

    override fun closePlayer() {
        super.closePlayer()

        addPlayTime(getElapsedTime())

        // The total is cleared only when showInterstitial returns true; otherwise it keeps growing
        // until a later close.
        if (isPlayTimeExceeded() && InterstitialAds.showInterstitial(false)) {
            resetPlayTime()
        }
    }

    override fun createVrRenderer() {
        super.createVrRenderer()
        destroyBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startTimeMillis = System.currentTimeMillis()

        if (Purchases.hasAds()) {
            loadBanner()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MoPubBanner>(R.id.banner)?.destroy()
    }

    override fun onHide() {
        // Called by the controls through PlayerControls.Listener, which setupVideoView registers.
        val banner = findViewById<MoPubBanner>(R.id.banner) ?: return
        banner.isVisible = false
    }

    override fun onPause() {
        super.onPause()
        findViewById<MoPubBanner>(R.id.banner)?.pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MoPubBanner>(R.id.banner)?.resume()
    }

    override fun onShow() {
        val banner = findViewById<MoPubBanner>(R.id.banner) ?: return
        banner.isVisible = true
    }

    override fun setupVideoView() {
        super.setupVideoView()
        // Registers this activity so onShow and onHide follow the controls' visibility.
        controller.listener = this
    }

    /*
     * Companion object
     */

    private companion object {

        /*
         * Accumulated play time in milliseconds
         * after which the stored play time is reset
         */

        val PLAY_TIME_LIMIT = TimeUnit.SECONDS
                .toMillis(60)

    }

}
