/*
 * File helpers over okio sinks and sources, plus media listing that skips folders marked with
 * .nomedia.
 */
package tv.elvatro.extensions

import java.io.File
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import tv.elvatro.playlist.file.resolveAvailableChild

fun File.findAvailable(name: String) = resolveAvailableChild(this, name)
fun File.toBufferedSink(): BufferedSink = sink().buffer()
fun File.toBufferedSource(): BufferedSource = source().buffer()

/**
 * Null both when listFiles fails and when any entry is named .nomedia, so callers see no media
 * either way.
 */
fun File.listMedia() = listFiles()?.takeUnless { files ->
    files.any { file ->
        file.name == ".nomedia"
    }
}

/**
 * Null in those cases, otherwise the result of addAll.
 */
fun File.listMedia(list: MutableCollection<File>) = listMedia()?.let { list.addAll(it) }

/**
 * use closes the sink even if writeAll throws; the source stays open.
 */
fun File.write(source: BufferedSource): Unit = toBufferedSink().use {
    it.writeAll(source)
}
