package tv.elvatro.models.factories

import garnorix.models.Vimedia

/**
 * Wraps a url in a Vimedia, using the url as the name when the name argument is omitted.
 */
object VimediaFactory {

    @JvmStatic
    fun create(url: String, name: String? = url): Vimedia {
        return Vimedia(url, name)
    }
}
