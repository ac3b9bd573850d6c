/*
 * Loads a file through a caller-supplied loader as a Maybe, turning any load error into an empty
 * result and optionally deleting the file when the subscriber disposes.
 */
package tv.elvatro.loaders

import io.reactivex.Maybe
import java.io.File

object FileCache {

    @JvmStatic
    fun loadBytes(file: File, deleteOnDispose: Boolean): Maybe<ByteArray> = loadCached(file, deleteOnDispose, ReadBytes)

    @JvmStatic
    fun <T> loadCached(file: File, deleteOnDispose: Boolean, load: (File) -> T): Maybe<T> {
        var observable = Maybe.just(file)
                .map(load)
                .onErrorResumeNext(Maybe.empty())

        if (deleteOnDispose) {
            // The file is deleted only on dispose, not when the Maybe completes normally.
            observable = observable.doOnDispose { file.delete() }
        }

        return observable
    }
}
