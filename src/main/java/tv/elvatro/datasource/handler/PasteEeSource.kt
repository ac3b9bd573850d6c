package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Base64InputStream
import k.e_2
import tv.elvatro.crypto.SaltedCipherInputStream
import tv.elvatro.extensions.toBufferedSource
import java.io.IOException

class PasteEeSource(context: Context, uri: Uri) : HttpDataSource(context, uri) {

    private val id by lazy { uri.lastPathSegment }
    private val key by lazy { uri.encodedFragment?.takeIf { it.isNotEmpty() } }

    override fun getName() = "pasteee-${id}"

    private fun buildUrl(): String {
        var url = "https://paste.ee/r/${id}"
        return url
    }

    @Throws(IOException::class)
    override fun openSource(): e_2 {
        // Decryption key taken from the URI fragment
        val key = this.key

        // Decrypt the Base64 content when a key is present
        return if (key != null) {
            val source = super.openSource()
            val stream = source.inputStream()
            val decoder = Base64InputStream(stream, Base64.DEFAULT)
            val aes = SaltedCipherInputStream(decoder, "PBEWITHMD5AND256BITAES-CBC-OPENSSL", 1, key)
            aes.toBufferedSource()
        } else super.openSource()
    }

    init {
        setUrl(buildUrl())
    }

    companion object {

        fun matches(uri: Uri): Boolean {
            return HttpDataSource.matches(uri) &&
                    uri.host?.contains("paste.ee") == true
        }

        @JvmStatic
        fun isUriSupported(uri: Uri) = matches(uri)
    }
}
