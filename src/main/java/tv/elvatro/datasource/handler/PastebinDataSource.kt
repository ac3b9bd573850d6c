package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri

class PastebinDataSource(context: Context, uri: Uri) : HttpDataSource(context, uri) {

    private val id: String? by lazy {
        // The i query parameter wins over the last path segment: both raw.php?i=xyz and /xyz give
        // xyz. It is read in init, before url changes.
        uri.getQueryParameter("i") ?: uri.lastPathSegment
    }

    init {
        url = rawUrl()
    }

    private fun rawUrl(): String {
        return "https://pastebin.com/raw.php?i=%s".format(id)
    }

    override val name: String
        get() = "pastebin-%s".format(id)

    companion object {
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean =
            HttpDataSource.isUriSupported(uri) && uri.host?.endsWith("pastebin.com") ?: false
    }
}
