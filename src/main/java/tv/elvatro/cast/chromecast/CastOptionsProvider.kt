/*
 * Supplies the Cast framework with its session options. Both the expanded media controller and the
 * media notification open CastControlsActivity. Reconnection and resuming a saved session are
 * enabled, and no additional session providers are offered.
 */
package tv.elvatro.cast.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import proguard.annotation.Keep
import tv.elvatro.activities.CastControlsActivity

/**
 * The framework looks the provider up by class name at runtime, so it must keep its name and
 * survive shrinking even though nothing in code refers to it.
 */
@Keep
@Suppress("unused")
class CastOptionsProvider : OptionsProvider {
    companion object {
        private val controlsActivityName = CastControlsActivity::class.java.name
    }

    private fun createMediaOptions() = CastMediaOptions.Builder()
            .setExpandedControllerActivityClassName(controlsActivityName)
            .setNotificationOptions(createNotificationOptions())
            .build()

    private fun createNotificationOptions() = NotificationOptions.Builder()
            .setTargetActivityClassName(controlsActivityName)
            .build()

    override fun getCastOptions(context: Context) = CastOptions.Builder()
            .setCastMediaOptions(createMediaOptions())
            .setEnableReconnectionService(true)
            .setReceiverApplicationId("CC1AD845")
            .setResumeSavedSession(true)
            .build()

    /**
     * A null return means only the default Cast session providers are used.
     */
    override fun getAdditionalSessionProviders(context: Context): Nothing? = null
}
