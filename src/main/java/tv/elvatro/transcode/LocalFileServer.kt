/*
 * Treats the media url as a local file path and serves that one file for any request path, with a
 * 404 when there is no media or the file is missing.
 */
package tv.elvatro.transcode

import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import tv.elvatro.server.FileServer
import java.io.File

class LocalFileServer(host: String, port: Int) : FileServer(host, port) {
    override val label: String
        get() = mediaFile?.name ?: "${hashCode()}.mp4"

    override fun serveSession(session: IHTTPSession): Response? {
        val file = mediaFile?.takeIf { it.exists() }
        return if (file != null) {
            serveFile(session.headers, file)
        } else {
            notFoundResponse()
        }
    }

    private val mediaFile: File?
        get() = media?.url?.let { File(it) }
}
