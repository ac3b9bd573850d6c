/*
 * Reads the quoted filename parameter of the Content-Disposition header and URL-decodes it. A
 * missing header, no match or an empty name gives null.
 */
package tv.elvatro.extensions

import android.net.Uri
import okhttp3.Response

val Response.filename: String?
    get() {
        val header = header("Content-Disposition")

        val match = header?.let { FILENAME_REGEX.find(it) }
        val encodedName = match?.groups?.get(1)?.value

        return if (encodedName.isNullOrEmpty()) {
            null
        } else Uri.decode(encodedName)
    }

private val FILENAME_REGEX = Regex("filename=\"(.+?)\"")
