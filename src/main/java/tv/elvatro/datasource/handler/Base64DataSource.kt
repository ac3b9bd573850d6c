/*
 * Decodes the text carried in the scheme-specific part of a base64 Uri. The UTF-8 bytes of that
 * text are streamed through Android's Base64InputStream with flags 0 (default decoding) into a
 * BufferedSource.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import android.util.Base64InputStream
import okio.BufferedSource
import org.apache.commons.io.IOUtils
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.extensions.toBufferedSource
import java.io.InputStream

class Base64DataSource(context: Context, uri: Uri) : UriDataSource(context, uri) {

    private val data: String
        get() = uri.schemeSpecificPart

    private val openPayloadStream: InputStream
        get() = IOUtils.toInputStream(data, "UTF-8")

    override val source: BufferedSource
        get() = Base64InputStream(openPayloadStream, 0).toBufferedSource()

    companion object {
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean = uri.scheme == "base64"
    }
}
