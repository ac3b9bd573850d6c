/*
 * Wraps the Cast framework behind null-returning helpers, so callers get null or false instead of
 * an exception when Play Services or a cast session is missing. Each lookup rebuilds the chain on
 * every call: CastContext, then SessionManager, then the current session's RemoteMediaClient. A
 * null at any step ends the chain. loadMedia and stopCasting act on whatever session is current at
 * call time.
 */
package tv.elvatro.cast.chromecast

import android.content.Context
import android.content.Intent
import android.view.Menu
import androidx.annotation.IdRes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import tv.elvatro.WiseApplication
import tv.elvatro.activities.CastControlsActivity

object CastUtils {
    /**
     * One shared options instance, so every load made through loadMedia starts playing right away.
     */
    private val autoplayLoadOptions = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .build()

    @JvmStatic
    fun getCastContext(context: Context): CastContext? = when {
        // The Play Services check comes first. getSharedInstance is only tried when the status is
        // SUCCESS, and anything it throws becomes null.
        !isPlayServicesAvailable(context) -> null
        else -> try {
            CastContext.getSharedInstance(context)
        } catch (ignored: Exception) {
            null
        }
    }

    private val apiAvailability: GoogleApiAvailability
        get() = GoogleApiAvailability.getInstance()

    @JvmStatic
    fun getCastContextForApp() = getCastContext(WiseApplication.instance)

    @JvmStatic
    fun isCastConnected() = getCastContextForApp()?.let {
        it.castState == CastState.CONNECTED
    } ?: false

    @JvmStatic
    fun getSessionManager(context: Context): SessionManager? = getCastContext(context)?.sessionManager

    @JvmStatic
    fun isPlayServicesAvailable(context: Context) = apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    @JvmStatic
    fun stopCasting(context: Context) {
        // Does nothing when there is no current cast session.
        getRemoteMediaClient(context)?.stop()
    }

    @JvmStatic
    fun createControlsIntent(context: Context) = Intent(context, CastControlsActivity::class.java)

    @JvmStatic
    fun getRemoteMediaClient(context: Context): RemoteMediaClient? = getSessionManager(context)?.currentCastSession?.remoteMediaClient

    // Fires the completion once on the next status update, then detaches itself.
    private class StatusCallback(
            private val client: RemoteMediaClient,
            private val completion: () -> Unit
    ) : RemoteMediaClient.Callback() {
        /**
         * Unregistering before calling the completion means a later status update cannot fire it a
         * second time.
         */
        override fun onStatusUpdated() {
            client.unregisterCallback(this)
            completion()
        }
    }

    @JvmStatic
    fun loadMedia(context: Context, media: MediaInfo, completion: (() -> Unit)?) = getRemoteMediaClient(context)?.run {
        // The callback is registered before load, so the status update produced by this load is
        // not missed.
        if (null != completion) registerCallback(StatusCallback(this, completion))
        load(media, autoplayLoadOptions)
        // True only means a client existed and the load was issued, not that playback started.
        true
    } ?: false

    @JvmStatic
    fun setupCastButton(context: Context, menu: Menu, @IdRes menuItemId: Int) {
        // Without Play Services the menu item is left as it is, and any failure from the factory
        // is swallowed.
        if (!isPlayServicesAvailable(context)) return

        try {
            CastButtonFactory.setUpMediaRouteButton(context, menu, menuItemId)
        } catch (ignored: Exception) {
        }
    }
}
