/*
 * Base for NanoHTTPD servers that stream one media item: serve answers 404 until setMedia stores
 * an item, then delegates to serveSession and also answers 404 when that returns null. start and
 * stop are guarded by a started flag so repeated calls do nothing, and each real change is
 * reported to the listener if one is set.
 */
package tv.elvatro.server

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import tv.elvatro.util.Hashes
import garnorix.models.Vimedia

abstract class MediaServer(host: String, port: Int) : NanoHTTPD(host, port) {

    private var started = false
    private var listener: Listener? = null

    var media: Vimedia? = null
        private set

    abstract val label: String

    protected abstract fun serveSession(session: IHTTPSession): Response?

    override fun serve(session: IHTTPSession): Response {
        return if (media == null) notFoundResponse()
        else serveSession(session) ?: notFoundResponse()
    }

    open fun setMedia(media: Vimedia): Boolean {
        this.media = media
        return true
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun fileNameFor(ext: String): String {
        return runCatching {
            // Names the file by the SHA-1 of the media URL plus ext; with no media, no URL or a
            // hashing failure, it uses this server's hashCode instead.
            media?.url?.let { Hashes.sha1(it) + "." + ext }
        }.getOrNull() ?: "${hashCode()}.$ext"
    }

    override fun start(timeout: Int, daemon: Boolean) {
        if (started) return else super.start(timeout, daemon)
        started = true
        listener?.onStarted()
    }

    override fun stop() {
        if (!started) return else super.stop()
        started = false
        listener?.onStopped()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun internalErrorResponse(): Response {
        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Error 500")
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun notFoundResponse(): Response {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Error 404")
    }

    interface Listener {
        fun onStarted()
        fun onStopped()
    }
}
