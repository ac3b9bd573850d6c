/*
 * Runs a single media HTTP server inside a foreground Android service. serveMedia either swaps the
 * media on a live server or starts a new one. Starting reads the local IP, releases any old
 * server, has the subclass create one, loads the media and starts it, then shows the notification.
 * Intents with START, CLOSE and STOP actions drive the same methods from outside. hostAddress and
 * httpServer are the shared state that getServerUrl reads.
 */
package tv.elvatro.cast.services.bases

import android.app.Notification
import android.app.Service
import android.content.Intent
import java.io.IOException
import timber.log.Timber
import tv.elvatro.R
import tv.elvatro.server.MediaServer
import tv.elvatro.util.NetworkUtils
import garnorix.models.Vimedia

abstract class BaseMediaHttpService : Service() {

    companion object {

        const val ACTION_START = "tv.elvatro.httpd.services.action.START"
        const val ACTION_STOP = "tv.elvatro.httpd.services.action.STOP"
        const val ACTION_CLOSE = "tv.elvatro.httpd.services.action.CLOSE"
        const val EXTRA_MEDIA = "media"

    }

    /**
     * Set from the network each time a server starts. An empty string counts as no address.
     */
    private var hostAddress: String? = null

    private var httpServer: MediaServer? = null

    protected abstract fun createServer(address: String): MediaServer?

    protected abstract fun createNotification(): Notification

    private fun startForegroundNotification() {
        startForeground(R.id.cast_notification_id, createNotification())
    }

    private fun stopForegroundNotification() {
        stopForeground(true)
    }

    /**
     * START serves the parcelled media and ignores a missing extra. CLOSE only drops client
     * connections and keeps the server. STOP releases the server and removes the foreground
     * notification.
     */
    protected open fun handleIntent(intent: Intent) {
        when (intent.action) {
            ACTION_START -> {
                val media = intent.getParcelableExtra<Vimedia>(EXTRA_MEDIA)
                media?.let {
                    serveMedia(it)
                }
            }
            ACTION_CLOSE -> stopServing()
            ACTION_STOP -> stopServer()
        }
    }

    fun getHostAddress(): String? {
        return hostAddress?.takeUnless { it.isEmpty() }
    }

    fun getPort(): Int? {
        // A port of zero or less is reported as null.
        return httpServer?.listeningPort?.takeIf { it > 0 }
    }

    fun getServerUrl(): String? {
        val address = getHostAddress() ?: return null
        val port = getPort() ?: return null
        val server = httpServer ?: return null
        return "http://$address:$port/${server.label}"
    }

    fun isRunning(): Boolean {
        val server = httpServer
        return server != null && server.isAlive
    }

    fun stopServer() {
        releaseServer()
        stopForegroundNotification()
    }

    protected open fun releaseServer() {
        httpServer?.stop()
        httpServer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopServer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            handleIntent(it)
        }
        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent, which the let above skips.
        return Service.START_STICKY
    }

    private fun startServer(media: Vimedia): Boolean {
        return try {
            hostAddress = NetworkUtils.getLocalIpAddress()
            prepareServer(media)
            // A null address or a null result from createServer leaves httpServer null, so this
            // reports failure without showing the notification.
            if (httpServer == null) return false
            startForegroundNotification()
            true
        } catch (e: Exception) {
            Timber.e(e, "The web server could not be started")
            false
        }
    }

    @Throws(IOException::class)
    protected open fun prepareServer(media: Vimedia) {
        // Any previous server is stopped first; subclasses hooking releaseServer therefore run on
        // every start as well.
        releaseServer()

        val address = getHostAddress() ?: return
        val server = createServer(address)
        server?.also {
            // A server that rejects the media throws IllegalArgumentException here, so it is never
            // stored in httpServer.
            require(it.setMedia(media))
            it.start()
        }
        httpServer = server
    }

    fun stopServing() {
        httpServer?.closeAllConnections()
    }

    fun serveMedia(media: Vimedia): Boolean {
        // A live server just switches media without a restart, and the result is whatever setMedia
        // returns.
        if (isRunning()) {
            return httpServer?.setMedia(media) ?: false
        }
        return startServer(media)
    }

}
