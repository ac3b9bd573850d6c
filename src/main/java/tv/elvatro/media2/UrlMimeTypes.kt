/*
 * Looks up a URL's MIME type by path, defaulting to video/mp4.
 */
package tv.elvatro.media2

import app.media.MediaTypes

object UrlMimeTypes {

    fun urlMimeType(url: String): String {
        return MediaTypes.findByPath(url)?.mimeType ?: "video/mp4"
    }
}
