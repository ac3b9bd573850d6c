/*
 * Defines the shared result type: a url string plus a mutable header map.
 */
package tv.elvatro.parser

import android.net.Uri

abstract class UrlParser {

    class ParseResult(val url: String) {
        val headers = mutableMapOf<String, String>()
        val uri: Uri
            get() = Uri.parse(url)
    }

}
