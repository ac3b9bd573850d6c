/*
 * Opens content Uris through this context's ContentResolver and passes the stream through
 * toBomInputStream before buffering it.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import okio.BufferedSource
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.extensions.toBomInputStream
import tv.elvatro.extensions.toBufferedSource
import java.io.IOException

class ContentUriDataSource(context: Context, uri: Uri) : UriDataSource(context, uri) {

    /**
     * When openInputStream returns null, an IOException is thrown, and read() delivers it as an
     * error of the Single.
     */
    override val source: BufferedSource
        get() = contentResolver.openInputStream(uri)
            ?.toBomInputStream()
            ?.toBufferedSource()
                ?: throw IOException()

    companion object {
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean = uri.scheme == "content"
    }
}
