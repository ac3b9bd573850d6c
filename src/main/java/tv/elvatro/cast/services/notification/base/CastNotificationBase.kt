/*
 * Builds the foreground notification for a cast service. A subclass supplies the description text
 * and the intent that stops its service. buildNotification wraps that intent in a service
 * PendingIntent for a Stop action, then adds the app name as title and a fixed small icon.
 */
package tv.elvatro.cast.services.notification.base

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import tv.elvatro.R
import tv.elvatro.notifications.base.BaseNotification

abstract class CastNotificationBase(context: Context) : BaseNotification(context, 0) {

    protected abstract fun getDescription(): CharSequence

    protected abstract fun createStopIntent(): Intent

    private fun createStopPendingIntent(): PendingIntent {
        val intent = createStopIntent()
        // Request code 0 is shared by both subclasses, but their intents target different service
        // classes, so each gets its own PendingIntent. FLAG_IMMUTABLE satisfies the mutability
        // flag that newer Android versions require.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createStopAction(): NotificationCompat.Action {
        val title = getString(R.string.stop)
        val icon = R.drawable.ic_close_white_24dp
        val pendingIntent = createStopPendingIntent()
        return NotificationCompat.Action(icon, title, pendingIntent)
    }

    fun buildNotification(): Notification {
        // The description and title are set on whatever builder the helper returns, so they
        // replace any text it had set.
        val builder = helper.createCastBuilder()
        builder.addAction(createStopAction())
        builder.setContentText(getDescription())
        builder.setContentTitle(getString(R.string.app_name))
        builder.setSmallIcon(R.drawable.stat_sys_wifi)
        return builder.build()
    }

}
