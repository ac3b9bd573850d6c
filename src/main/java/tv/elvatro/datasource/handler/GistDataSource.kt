/*
 * Rewrites a gist.github.com address to its /raw form in init and downloads it through
 * HttpDataSource. The cached result is named after the second path segment.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri

class GistDataSource(context: Context, uri: Uri) : HttpDataSource(context, uri) {

    /**
     * The rewrite takes effect because HttpDataSource builds its request lazily from url, after
     * this init has run.
     */
    init {
        url = rawUrl()
    }

    private fun rawUrl(): String {
        if (url.endsWith("/raw")) {
            return url
        }

        return "$url/raw"
    }

    private fun uriHash(): String = url.hashCode().toString()

    private fun segment(): String? = uri.pathSegments[1]

    override val name: String
        get() {
            val seg = segment()?.takeIf { it.isNotEmpty() }
            return "gist-%s".format(seg ?: uriHash())
        }

    companion object {
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean =
            HttpDataSource.isUriSupported(uri) && uri.host == "gist.github.com"
    }
}
