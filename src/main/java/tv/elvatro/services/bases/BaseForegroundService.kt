/*
 * Base for services that switch in and out of foreground mode with a notification the subclass
 * builds. isForeground records the current mode, updateNotification re-posts under the same
 * notificationId to replace the shown notification, and onDestroy always leaves foreground mode.
 */
package tv.elvatro.services.bases

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent

abstract class BaseForegroundService : Service() {

    protected val notificationManager: NotificationManager?
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    protected abstract val notificationId: Int

    var isForeground = false
        private set

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.also { handleIntent(it) }
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, so the intent is handled only when one is present.
        return START_STICKY
    }

    protected open fun handleIntent(intent: Intent) {}

    fun startForegroundMode() {
        // Calling this while already foreground does nothing, so startForeground runs once per
        // start.
        if (isForeground) return
        startForeground(notificationId, createNotification())
        isForeground = true
        onForegroundStarted()
    }

    protected fun onForegroundStarted() {}

    fun stopForegroundMode() {
        stopForeground(true)
        isForeground = false
        onForegroundStopped()
    }

    protected fun onForegroundStopped() {}

    protected abstract fun createNotification(): Notification

    fun updateNotification() {
        notificationManager?.notify(notificationId, createNotification())
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForegroundMode()
    }
}
