/*
 * Splits the input on whitespace, keeps the first token as the stream url and turns each
 * recognized key=value token into a header on a ParseResult. parseUri just reparses the Uri's
 * string form, so both entry points behave the same.
 */
package tv.elvatro.parser

import android.net.Uri

import tv.elvatro.extensions.hasScheme
import tv.elvatro.extensions.splitByExactly

/**
 * Parses an RTMP url followed by whitespace-separated key=value options,
 * mapping the known options to "rtmp_*" headers.
 */
object RtmpParser : UrlParser() {

    fun parseUri(uri: Uri): ParseResult {
        return parse(uri.toString())
    }

    fun parse(url: String): ParseResult {
        val args = url.split("\\s+".toRegex())

        val result = ParseResult(args[0])

        for (i in 1 until args.size) {
            val arg = args[i]
            // Tokens for which splitByExactly returns null are skipped, so a bare word such as
            // "live" with no '=' adds nothing.
            val (key, value) = arg.splitByExactly('=', 2) ?: continue
            result.applyParam(key, value)
        }

        return result
    }

    private fun ParseResult.applyParam(key: String, value: String) {
        // Keys are matched case-sensitively and unknown keys are ignored. For tcomm only the text
        // before the first ';' is kept, so "abc;def" stores "abc". A repeated key overwrites the
        // earlier value in the map.
        when (key) {
            "swfhash" -> headers["rtmp_swfhash"] = value
            "swfsize" -> headers["rtmp_swfsize"] = value
            "swfUrl" -> headers["rtmp_swfurl"] = value
            "swfVfy" -> headers["rtmp_swfverify"] = value
            "pageUrl" -> headers["rtmp_pageurl"] = value

            "app" -> headers["rtmp_app"] = value
            "conn" -> headers["rtmp_conn"] = value
            "live" -> headers["rtmp_live"] = value
            "tcUrl" -> headers["rtmp_tcurl"] = value
            "tcomm" -> headers["rtmp_tcomm"] = value.substringBefore(';')
            "token" -> headers["rtmp_token"] = value
            "subscribe" -> headers["rtmp_subscribe"] = value
            "flashVer" -> headers["rtmp_flashver"] = value
            "playpath" -> headers["rtmp_playpath"] = value
        }
    }

    fun canHandle(uri: Uri): Boolean {
        return uri.hasScheme("rtmp")
    }

}
