/*
 * Static factory that lets Java callers build a Vimedia from a URL and a title.
 */
package tv.elvatro.media3

import garnorix.models.Vimedia

object VimediaHelper {
    @JvmStatic
    fun create(url: String, title: String?): Vimedia {
        return Vimedia(url, title)
    }
}
