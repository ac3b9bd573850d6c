/*
 * Builds NanoHTTPD responses: InputStream content goes out chunked, String content with a fixed
 * length, and content of any other type yields null.
 */
package tv.elvatro.server.response

import fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newChunkedResponse
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import java.io.InputStream

object ResponseFactory {

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun newResponse(
        status: Response.IStatus,
        mimeType: String,
        content: Any = ""
    ): Response? {
        return when (content) {
            is InputStream -> newChunkedResponse(status, mimeType, content)
            is String -> newFixedLengthResponse(status, mimeType, content)
            else -> null
        }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun newRangeNotSatisfiable(totalLength: Long, etag: String): Response? {
        return newResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT)?.apply {
            addHeader("Content-Range", "bytes */$totalLength")
            addHeader("ETag", etag)
        }
    }
}
