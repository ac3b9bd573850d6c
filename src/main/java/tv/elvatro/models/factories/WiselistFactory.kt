/*
 * Parses a list file into a Wiselist by picking a handler from the file extension and passing it
 * the stream with any byte order mark skipped. The single variants defer the parse until
 * subscription. They fail with FileNotFoundException when a list has no file.
 */
package tv.elvatro.models.factories

import io.reactivex.Single
import org.apache.commons.io.input.BOMInputStream
import tv.elvatro.models.Wiselist
import tv.elvatro.playlist2.UrlHandlerRegistry
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

object WiselistFactory {

    fun create(file: File, stream: InputStream = file.inputStream(), ext: String = file.extension, load: Boolean): Wiselist {
        // When no handler matches, the stream is closed here before throwing; otherwise it passes
        // to the handler.
        val handler = UrlHandlerRegistry.INSTANCE.findHandler(ext) ?: run { stream.close(); throw IllegalArgumentException("Could not find a valid list parser") }
        val bis = BOMInputStream(stream)
        return handler.parse(file, bis, load)
    }

    fun single(file: File, ext: String = file.extension, load: Boolean): Single<Wiselist> = Single.fromCallable { create(file, ext = ext, load = load) }

    fun single(list: Wiselist, load: Boolean): Single<Wiselist> {
        list.getFile()?.also {
            return single(it, load = load)
        }
        return Single.error { FileNotFoundException() }
    }
}
