package tv.elvatro.transcode

import tv.elvatro.server.FileServer
import java.io.File

internal class LocalFileServer(host: String, port: Int) : FileServer(host, port) {
    /**
     * Without media, the label comes from this instance's hash code.
     */
    override val label: String
        get() = mediaFile?.name ?: "${hashCode()}.mp4"

    override fun serveSession(session: h.a.a.a.m_2): h.a.a.a.o? {
        // Unset media or a file that no longer exists gives not-found.
        val file = mediaFile?.takeIf { it.exists() }
        return if (file != null) {
            serveRanged(session.headers, file)
        } else {
            notFoundResponse()
        }
    }

    private val mediaFile: File?
        get() = media?.url?.let { File(it) }
}
