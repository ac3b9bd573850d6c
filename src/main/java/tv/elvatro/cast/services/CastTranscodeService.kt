/*
 * Runs the casting HTTP service for transcoded media. The server comes from the attached cast
 * device, and the foreground notice from TranscodeCastNotification. The static instance is
 * non-null only between onCreate and onDestroy.
 */
package tv.elvatro.cast.services

import android.app.Notification
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.cast.services.notification.TranscodeCastNotification
import tv.elvatro.server.MediaServer

class CastTranscodeService : BaseCastHttpService() {

    companion object {

        @JvmStatic
        var instance: CastTranscodeService? = null
            private set

    }

    /**
     * Returns null when no device is attached yet; startServer then sees no httpServer and reports
     * false. castMedia attaches the device before serving, so that path always has one.
     */
    override fun createServer(address: String): MediaServer? {
        return device?.createPlayer(this, address)
    }

    override fun createNotification(): Notification {
        return TranscodeCastNotification(this).buildNotification()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

}
