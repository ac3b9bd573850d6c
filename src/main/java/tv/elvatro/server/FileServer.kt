/*
 * Serves local files over NanoHTTPD with byte-range, ETag and conditional-request support.
 * serveFile reads the lowercased range header, then serveRanged picks one reply: a partial or 416
 * response when the range has a start, 304 when if-none-match equals the ETag, and otherwise the
 * whole file with 200. Any exception, including a missing file, yields null, which
 * MediaServer.serve turns into a 404.
 */
package tv.elvatro.server

import app.media.MediaTypes
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.Response
import java.io.File
import java.io.FileInputStream
import tv.elvatro.server.range.ByteRange
import tv.elvatro.server.range.RangedFileInputStream
import tv.elvatro.server.range.addHeader
import tv.elvatro.server.response.ResponseFactory.newRangeNotSatisfiable
import tv.elvatro.server.response.ResponseFactory.newResponse

abstract class FileServer(host: String, port: Int) : MediaServer(host, port) {

    companion object {
        private const val MIME_TYPE_APP_STREAM = "application/octet-stream"

        // The ETag changes whenever the path, modification time or size of the file changes
        private fun computeEtag(file: File): String {
            // Hex of a String hash, so the tag is at most eight hex digits.
            return Integer.toHexString(fileIdentifier(file).hashCode())
        }

        private fun fileIdentifier(file: File): String {
            // The three values are joined with no separator before hashing.
            return file.absolutePath + file.lastModified() + file.length()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun mimeTypeOf(file: File): String {
        return MediaTypes.findByFile(file)?.mimeType ?: MIME_TYPE_APP_STREAM
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS ", "MemberVisibilityCanBePrivate")
    protected fun serveFile(
        headers: Map<String, String>,
        file: File,
        mime: String = mimeTypeOf(file)
    ): Response? {
        return try {
            val range = headers["range"]?.let { ByteRange.parse(it) }
            serveRanged(headers, file, range, mime)
        } catch (e: Exception) {
            null
        }
    }

    private fun serveRanged(
        headers: Map<String, String>,
        file: File,
        range: ByteRange?,
        mime: String
    ): Response? {
        val etag = computeEtag(file)
        val contentLength = file.length()
        return when {
            // A range request wins over if-none-match; a suffix range has no start and falls
            // through to the full reply.
            range != null && range.hasStart -> serveRange(file, range, contentLength, mime, etag)
            headers["if-none-match"] == etag -> newResponse(Response.Status.NOT_MODIFIED, mime)
            else -> NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime, FileInputStream(file), contentLength).apply {
                addHeader("ETag", etag)
            }
        }
    }

    private fun serveRange(
        file: File,
        range: ByteRange,
        totalLength: Long,
        mime: String,
        etag: String
    ): Response? {
        if (!range.startsBefore(totalLength)) {
            return newRangeNotSatisfiable(totalLength, etag)
        }

        val end = range.resolveEnd(totalLength)
        val start = range.start
        // Example with a 1000-byte file: bytes=100- resolves end to 999, so 900 bytes go out with
        // Content-Range bytes 100-999/1000; bytes=1000- fails startsBefore and gets a 416. When
        // end falls below start, the length clamps to 0.
        val contentLength = (end - start + 1).coerceAtLeast(0)
        // The stream starts at the range's first byte; the fixed-length response sends exactly
        // contentLength bytes of it, with that Content-Length.
        val inputStream = RangedFileInputStream(file, start, contentLength)
        return NanoHTTPD.newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, inputStream, contentLength).apply {
            addHeader("Content-Range", ByteRange.contentRange(start, end, totalLength))
            addHeader("ETag", etag)
        }
    }
}
