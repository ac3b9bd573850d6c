/*
 * Wraps an input stream as a BOM-skipping stream or as a buffered okio source.
 */
package tv.elvatro.extensions

import java.io.InputStream
import okio.BufferedSource
import okio.buffer
import okio.source
import org.apache.commons.io.input.BOMInputStream

fun InputStream.toBomInputStream() = BOMInputStream(this)

fun InputStream.toBufferedSource(): BufferedSource = source().buffer()
