/*
 * Reads a paste from paste.ee's raw endpoint, using the URI's last path segment as the paste id.
 * When the URI carries a non-empty fragment, the downloaded body is treated as Base64 text and
 * decrypted with that fragment as the password before being returned. The request URL is assigned
 * once in init, so the inherited HTTP source fetches from the raw address.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Base64InputStream
import okio.BufferedSource
import tv.elvatro.crypto.SaltedCipherInputStream
import tv.elvatro.extensions.toBufferedSource
import java.io.IOException

class PasteEeSource(context: Context, uri: Uri) : HttpDataSource(context, uri) {

    private val id by lazy { uri.lastPathSegment }
    /**
     * An empty fragment becomes null, so a URI ending in a bare "#" is read as plain, undecrypted
     * content.
     */
    private val key by lazy { uri.encodedFragment?.takeIf { it.isNotEmpty() } }

    override val name get() = "pasteee-${id}"

    private fun buildUrl(): String {
        var url = "https://paste.ee/r/${id}"
        return url
    }

    override val source: BufferedSource
        get() {
        // Decryption key taken from the URI fragment
        val key = this.key

        // Decrypt the Base64 content when a key is present
        return if (key != null) {
            val source = super.source
            val stream = source.inputStream()
            val decoder = Base64InputStream(stream, Base64.DEFAULT)
            // Streams are layered so bytes flow HTTP → Base64 decode → decryption, with the
            // fragment as the password and an iteration count of 1.
            val aes = SaltedCipherInputStream(decoder, "PBEWITHMD5AND256BITAES-CBC-OPENSSL", 1, key)
            aes.toBufferedSource()
        } else super.source
        }

    init {
        // Runs after the property initializers, so buildUrl can resolve the lazy id here.
        url = buildUrl()
    }

    companion object {

        /**
         * Host matching is a substring check, so any host containing "paste.ee" passes once the
         * HTTP base check accepts the URI.
         */
        fun matches(uri: Uri): Boolean {
            return HttpDataSource.isUriSupported(uri) &&
                    uri.host?.contains("paste.ee") == true
        }

        @JvmStatic
        fun isUriSupported(uri: Uri) = matches(uri)
    }
}
