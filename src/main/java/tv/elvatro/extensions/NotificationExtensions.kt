/*
 * Creates a notification channel from an id, name and importance, doing nothing on releases before
 * Android O.
 */
package tv.elvatro.extensions

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

@SuppressLint("WrongConstant")
@TargetApi(Build.VERSION_CODES.O)
fun NotificationManager.createNotificationChannel(id: String, name: CharSequence, importance: Int) {
    // The runtime check keeps NotificationChannel, which only exists from API 26, out of older
    // releases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(id, name, importance)
        createNotificationChannel(channel)
    }
}
