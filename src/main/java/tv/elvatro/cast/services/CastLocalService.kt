/*
 * Runs the casting HTTP service for local files. It builds a LocalFileServer on the device's
 * address and uses LocalCastNotification for the foreground notice. The static instance is
 * non-null only between onCreate and onDestroy.
 */
package tv.elvatro.cast.services

import android.app.Notification
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.cast.services.notification.LocalCastNotification
import tv.elvatro.transcode.LocalFileServer

class CastLocalService : BaseCastHttpService() {

    companion object {

        @JvmStatic
        var instance: CastLocalService? = null
            private set

    }

    /**
     * Passes port 0 to LocalFileServer; getPort in the base class reports a port only once the
     * server's listeningPort is above zero.
     */
    override fun createServer(address: String): LocalFileServer {
        return LocalFileServer(address, 0)
    }

    override fun createNotification(): Notification {
        return LocalCastNotification(this).buildNotification()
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
