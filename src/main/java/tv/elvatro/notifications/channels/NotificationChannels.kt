/*
 * Declares the app's three notification channels and hands out builders bound to two of them.
 * createChannels registers audio and cast at low importance and default at default importance. The
 * builders use the same ids, so their notifications go to channels that createChannels registers.
 */
package tv.elvatro.notifications.channels

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import tv.elvatro.R
import tv.elvatro.extensions.createNotificationChannel

// Каналы уведомлений
@Suppress("unused")
class NotificationChannels(context: Context) : ContextWrapper(context) {

    /**
     * Looked up on every access. If the service is missing or is not a NotificationManager,
     * channel creation is skipped without error.
     */
    private val notificationManager: NotificationManager?
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun createAudioBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, CHANNEL_AUDIO)
    }

    fun createCastBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, CHANNEL_CAST)
    }

    /**
     * Called from every BaseNotification construction, so it runs once for each notification
     * built.
     */
    fun createChannels() {
        createChannel(CHANNEL_AUDIO, R.string.notification_channel_audio, NotificationManagerCompat.IMPORTANCE_LOW)
        createChannel(CHANNEL_CAST, R.string.notification_channel_cast, NotificationManagerCompat.IMPORTANCE_LOW)
        createChannel(CHANNEL_DEFAULT, R.string.notification_channel_default, NotificationManagerCompat.IMPORTANCE_DEFAULT)
    }

    private fun createChannel(id: String, @StringRes nameRes: Int, importance: Int) {
        notificationManager?.createNotificationChannel(id, getString(nameRes), importance)
    }

    companion object Factory {

        // Идентификаторы каналов
        private const val CHANNEL_AUDIO = "audio"
        private const val CHANNEL_CAST = "cast"
        private const val CHANNEL_DEFAULT = "default"
    }
}
