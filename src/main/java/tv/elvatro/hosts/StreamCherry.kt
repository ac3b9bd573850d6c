/*
 * Recognises StreamCherry file (/f/) and embed URLs on either of two host names. Extraction is
 * inherited from ArrayResultExtractor, and canParse accepts a URL only if one pattern matches all
 * of it.
 */
package tv.elvatro.hosts

import garnorix.extractors.ArrayResultExtractor
import app.extensions.wwwPattern

class StreamCherry : ArrayResultExtractor() {
    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean = arrayOf(Patterns2.filePattern, Patterns2.embedPattern).any { it.matches(url) }
    }

    private object Patterns2 {
        val filePattern = Regex.wwwPattern("(cherry\\.fruitadblock\\.net|streamcherry\\.com)/f/([0-9a-zA-Z]+).*")
        val embedPattern = Regex.wwwPattern("(cherry\\.fruitadblock\\.net|streamcherry\\.com)/embed/([0-9a-zA-Z]+).*")
    }

}
