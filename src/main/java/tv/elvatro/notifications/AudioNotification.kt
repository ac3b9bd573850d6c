/*
 * Builds the ongoing playback notification that controls AudioService. Factory.create constructs
 * an instance and immediately calls buildNotification. By then the base constructor has already
 * requested the notification channels, so the audio builder's channel is in place. The
 * notification shows pause while playing or play while stopped, plus stop, and each button sends
 * an intent to AudioService.
 */
package tv.elvatro.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import tv.elvatro.R
import tv.elvatro.notifications.base.BaseNotification
import tv.elvatro.services.AudioService

/**
 * Уведомление для аудио треков
 */
class AudioNotification : BaseNotification {

    private val title: String
    private val isPlaying: Boolean

    constructor(context: Context, title: String, isPlaying: Boolean) : super(context, 0) {
        this.title = title
        this.isPlaying = isPlaying
    }

    fun buildNotification(): Notification {
        val builder = helper.createAudioBuilder()
        builder.setContentTitle(getString(R.string.playing, title))
        builder.setContentText(getString(R.string.app_name))
        builder.setLargeIcon(createLargeIcon())
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.stat_logo)

        // The two checks exclude each other, so exactly one of pause or play is added, which makes
        // two actions together with stop.
        if (isPlaying) {
            addAction(builder, R.drawable.ic_pause_white_24dp, R.string.pause, "tv.elvatro.audio.action.PAUSE")
        }

        if (!isPlaying) {
            addAction(builder, R.drawable.ic_play_arrow_white_24dp, R.string.play, "tv.elvatro.audio.action.START")
        }

        addAction(builder, R.drawable.ic_stop_white_24dp, R.string.stop, "tv.elvatro.audio.action.STOP")
        return builder.build()
    }

    private fun addAction(builder: NotificationCompat.Builder, @DrawableRes icon: Int, @StringRes titleRes: Int, action: String) {
        builder.addAction(icon, getString(titleRes), createActionIntent(action))
    }

    private fun createActionIntent(action: String): PendingIntent {
        val intent = Intent(this, AudioService::class.java).setAction(action)
        // Every action uses request code 0. The intents differ by action string, so each one
        // yields its own PendingIntent rather than replacing another.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    companion object Factory {

        fun create(context: Context, title: String, isPlaying: Boolean): Notification {
            return AudioNotification(context, title, isPlaying).buildNotification()
        }
    }
}
