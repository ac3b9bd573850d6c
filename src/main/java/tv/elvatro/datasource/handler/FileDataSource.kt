/*
 * Reads local files for Uris that have no scheme or use the file scheme, opening the file again on
 * each access to source.
 */
package tv.elvatro.datasource.handler

import android.content.Context
import android.net.Uri
import okio.BufferedSource
import st.lowlevel.framework.extensions.toFile
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.extensions.toBufferedSource
import java.io.File
import java.io.IOException

class FileDataSource(context: Context, uri: Uri) : UriDataSource(context, uri) {

    private fun localFile(): File {
        // When toFile yields null for this Uri, an IOException is thrown, which surfaces as an
        // error from read().
        return uri.toFile() ?: throw IOException()
    }

    override val source: BufferedSource
        get() = localFile().toBufferedSource()

    companion object {
        // A bare path such as /sdcard/list.m3u has no scheme, so it is accepted here.
        @JvmStatic
        fun isUriSupported(uri: Uri): Boolean = uri.scheme == null || uri.scheme == "file"
    }
}
