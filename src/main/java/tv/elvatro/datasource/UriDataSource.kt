/*
 * Base for readers that turn a Uri into an Okio BufferedSource: subclasses supply source, and
 * read, readBytes and readToFile wrap it in RxJava Singles. Subclasses can replace the uri through
 * the protected url setter in their init blocks, so reads go to the new address.
 */
package tv.elvatro.datasource

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import io.reactivex.Single
import java.io.File
import okio.BufferedSource
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.extensions.write
import tv.elvatro.util.CacheDirs

abstract class UriDataSource(context: Context, uri: Uri) : ContextWrapper(context.applicationContext) {

    protected var uri: Uri = uri
        private set

    /**
     * Created on first access and then reused, so repeated readToFile calls write to the same
     * timestamp-named cache file.
     */
    internal val file: File by lazy {
        CacheDirs.getCacheFileIn(this, tempFileName)
    }

    private val tempFileName: String
        get() = "file-%s.tmp".format(System.currentTimeMillis())

    protected abstract val source: BufferedSource

    fun read(): Single<BufferedSource> {
        // fromCallable defers opening until subscription and turns exceptions thrown by source
        // into errors of the Single.
        return Single.fromCallable { source }
    }

    fun readBytes(): Single<ByteArray> {
        // use closes the source once its bytes have been read.
        return read().map { it.use { source -> source.readByteArray() } }
    }

    /**
     * Reads the source and writes it into a temporary cache file.
     */
    fun readToFile(): Single<File> {
        return read().map { file.apply { write(it) } }
    }

    var url: String
        get() = uri.toString()
        protected set(value) {
            uri = value.toUri()
        }

    open val name: String
        get() = uri.lastPathSegment ?: url.hashCode().toString()
}
