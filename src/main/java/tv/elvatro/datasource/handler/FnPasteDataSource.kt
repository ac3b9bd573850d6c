/*
 * Fetches a fnpaste page with Jsoup and takes the text of the element whose id is content. That
 * text becomes the playlist stream.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import okio.BufferedSource
import org.jsoup.Jsoup
import st.lowlevel.framework.extensions.toInputStream
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.extensions.toBufferedSource

class FnPasteDataSource(context: Context, uri: Uri) : UriDataSource(context, uri) {

    private val id: String? by lazy {
        uri.lastPathSegment
    }

    override val source: BufferedSource
        get() {
            val html = Jsoup.connect(url).get()
            // If the page has no such element, getElementById returns null and text() throws,
            // which fails the Single.
            val playlist = html.getElementById("content").text()
            return playlist.toInputStream().toBufferedSource()
        }

    override val name: String
        get() = "fnpaste-%s".format(id)

    companion object {
        // Any host ending in fnpaste.com matches, but the Uri must also pass
        // HttpDataSource.isUriSupported.
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean =
            HttpDataSource.isUriSupported(uri) && uri.host?.endsWith("fnpaste.com") ?: false
    }
}
