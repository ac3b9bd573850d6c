/*
 * Base for notifications as a context wrapper. Constructing any subclass requests the app's
 * notification channels first.
 */
package tv.elvatro.notifications.base

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import tv.elvatro.R
import tv.elvatro.notifications.channels.NotificationChannels

/**
 * Базовый класс уведомления
 */
@Suppress("unused")
abstract class BaseNotification(context: Context, id: Int) : ContextWrapper(context) {

    protected val helper by lazy {
        NotificationChannels(context)
    }

    init {
        helper.createChannels()
    }

    protected fun createLargeIcon(): Bitmap? {
        // Returns null when the launcher icon cannot be decoded into a bitmap.
        return BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
    }
}
