package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri

class HasteBinDataSource(context: Context, uri: Uri) : HttpDataSource(context, uri) {

    /**
     * Init reads this first, so the value comes from the original Uri and is kept afterwards;
     * /abc.pl gives abc.
     */
    private val id: String? by lazy {
        uri.lastPathSegment?.removeSuffix(".pl")
    }

    init {
        url = rawUrl()
    }

    private fun rawUrl(): String {
        return "http://hastebin.com/raw/%s".format(id)
    }

    override val name: String
        get() = "hastebin-%s".format(id)

    companion object {
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean =
            HttpDataSource.isUriSupported(uri) && uri.host?.endsWith("hastebin.com") ?: false
    }
}
