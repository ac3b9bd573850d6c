package app.web

import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.nio.charset.Charset

/**
 * Factory for [WebResourceResponse] instances backed by in-memory data.
 */
object ResponseFactory {

    /** Empty `application/octet-stream` response. */
    fun emptyResponse(): WebResourceResponse =
        WebResourceResponse("application/octet-stream", "UTF-8", ByteArrayInputStream(ByteArray(0)))

    @JvmStatic
    fun fromBytes(mime: String, charset: String, data: ByteArray): WebResourceResponse =
        WebResourceResponse(mime, charset, ByteArrayInputStream(data))

    /** Encodes [data] with [charset], falling back to UTF-8 if the charset is unusable. */
    @JvmStatic
    fun fromText(mime: String, charset: String = "UTF-8", data: String): WebResourceResponse {
        val (bytes, used) = try {
            data.toByteArray(Charset.forName(charset)) to charset
        } catch (e: Exception) {
            data.toByteArray(Charsets.UTF_8) to "UTF-8"
        }
        return fromBytes(mime, used, bytes)
    }
}
