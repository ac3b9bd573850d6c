package st.lowlevel.framework.extensions

import android.net.Uri
import java.io.File

fun File.toUri(): Uri = Uri.fromFile(this)

fun String.toUri(): Uri = Uri.parse(this)

// Absolute paths become files directly, anything else is parsed as a URI first.
fun String.toFile(): File? = if (startsWith("/")) File(this) else toUri().toFile()

/**
 * Null when the URI has no path component.
 */
fun Uri.toFile() = path?.let { File(it) }
