package tv.elvatro.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.WiseApplication
import tv.elvatro.ads.binding.InterstitialAdListenerAdapter
import tv.elvatro.data.ActivityTracker
import tv.elvatro.event.Events
import tv.elvatro.pipe.NoOpActivityCallbacks
import tv.elvatro.premium.PurchaseState

/**
 * Carga y muestra los intersticiales, con una conexión a [Purchases].
 */
object InterstitialAds {
    /**
     * Minimum gap between shows when showInterstitial is called with useRequests: 3,600,000 ms.
     */
    private val SHOW_INTERVAL = TimeUnit.HOURS.toMillis(1)
    /**
     * Wait after a failed load before trying again: 60,000 ms.
     */
    private val RETRY_DELAY = TimeUnit.MINUTES.toMillis(1)

    /**
     * The interstitial holds the Activity it was built with. This object keeps it until
     * destroyInterstitial runs or the next load replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private var interstitial: MoPubInterstitial? = null
    /**
     * A Handler built with no looper binds to the thread that first touches this object, so
     * retries run on that thread.
     */
    private val handler = Handler()
    private val activityCallbacks = InterstitialActivityCallbacks
    private val purchaseListener = PurchaseEventSubscriber
    private val interstitialListener = InterstitialLoadListener
    private val showRunnable = ShowAdRunnable

    private var started = false
    private var loading = false
    private var lastShownTime = 0L

    private fun destroyInterstitial() {
        //Cancelar Runnable ya que vamos a eliminar la instancia del intersticial.
        cancelRetry()
        interstitial?.destroy()
        interstitial = null
        loading = false
    }

    private fun cancelRetry() {
        handler.removeCallbacks(showRunnable)
    }

    private fun getAdUnitId(): String {
        return WiseApplication.instance.getString(R.string.ad_interstitial)
    }

    private fun loadForCurrentActivity() {
        val activity = ActivityTracker.currentActivity?.get()
        if (activity != null) {
            loadInterstitial(activity)
        }
    }

    /**
     * Removing first keeps at most one retry pending, so repeated failures never stack delayed
     * loads.
     */
    private fun scheduleRetry() {
        cancelRetry()
        handler.postDelayed(showRunnable, RETRY_DELAY)
    }

    fun wasShownRecently(): Boolean {
        // lastShownTime starts at 0, so this is false before the first show. Shown at t=0 and
        // checked at t=1,800,000 gives 1,800,000 < 3,600,000, which is true.
        return System.currentTimeMillis() - lastShownTime < SHOW_INTERVAL
    }

    fun isReady(): Boolean {
        return interstitial?.isReady ?: false
    }

    fun canShow(): Boolean {
        return Purchases.isNotPurchased() && isReady()
    }

    /**
     * Reached from activity callbacks, purchase events and the retry runnable. The lock keeps the
     * loading check and the assignments together.
     */
    @Synchronized
    private fun loadInterstitial(activity: Activity) {
        //No cargar si el usuario compro o ya hay una carga activa.
        if (Purchases.isPurchased() || loading) {
            return
        }

        InterstitialAds.interstitial?.destroy()
        val interstitial = MoPubInterstitial(activity, getAdUnitId())
        interstitial.setInterstitialAdListener(interstitialListener)
        InterstitialAds.interstitial = interstitial
        loading = true

        interstitial.load()
    }

    @Synchronized
    fun initialize(app: Application) {
        // Without this guard, a second call would register the lifecycle callbacks and the event
        // subscriber twice.
        if (started) {
            return
        }

        app.registerActivityLifecycleCallbacks(activityCallbacks)
        Events.register(purchaseListener)
        // Activities created before registration never reach onActivityCreated, so load for the
        // current one now.
        loadForCurrentActivity()
        started = true
    }

    @Synchronized
    fun showInterstitial(useRequests: Boolean): Boolean {
        when {
            //El intersticial se mostró hace no más de una hora.
            useRequests && wasShownRecently() -> return false

            //No se puede mostrar el ad porque el usuario compro o el ad aun no esta listo
            !canShow() -> return false
        }

        val interstitial = interstitial ?: return false
        interstitial.show()
        // The time is recorded only after a real show, so refused calls never restart the
        // interval.
        lastShownTime = System.currentTimeMillis()
        return true
    }

    /**
     * Carga el intersticial con cada actividad creada.
     */
    private object InterstitialActivityCallbacks : NoOpActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            loadInterstitial(activity)
        }
    }

    object PurchaseEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(state: PurchaseState) {
            when (state) {
                // NON_PURCHASED starts a load. PURCHASED drops the instance and any pending retry.
                // Other states change nothing.
                PurchaseState.NON_PURCHASED -> loadForCurrentActivity()
                PurchaseState.PURCHASED -> destroyInterstitial()
                else -> {
                }
            }
        }
    }

    /**
     * Vuelve a cargar el ad al cerrarse y programa un reintento si falla.
     */
    private object InterstitialLoadListener : InterstitialAdListenerAdapter() {
        override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
            loading = false
        }

        override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
            //Una vez que el usuario cierra el ad, volver a cargarlo.
            interstitial.load()
        }

        override fun onInterstitialFailed(interstitial: MoPubInterstitial, code: MoPubErrorCode) {
            // The retry goes through loadForCurrentActivity, so it does nothing when no activity
            // is current.
            loading = false
            scheduleRetry()
        }
    }

    /**
     * Reintenta la carga con la actividad actual del [ActivityTracker].
     */
    private object ShowAdRunnable : Runnable {
        override fun run() {
            loadForCurrentActivity()
        }
    }
}
