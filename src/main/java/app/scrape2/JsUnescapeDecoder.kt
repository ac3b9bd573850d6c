/*
 * Finds each JavaScript unescape('...') call in the text with a lazy regex and splices its decoded
 * argument back in.
 */
package app.scrape2

import st.lowlevel.framework.extensions.unescape

object JsUnescapeDecoder {
    private val unescapePattern = Regex("""unescape\(['|"](.+?)['|"]\)""")

    // Replaces unescape('...') calls with their decoded text.
    fun unescapeJs(input: String): String {
        var result = input
        val matches = unescapePattern.findAll(input)
        for (match in matches) {
            val item = match.groups[0]?.value ?: break
            val value = match.groups[1]?.value ?: break
            val unescaped: String = value.unescape()
            // Matches come from the original input, but replacements go into result; replace swaps
            // every copy of the call text, so a repeated call is done at its first match.
            if (value != unescaped) {
                result = result.replace(item, unescaped)
            }
        }

        return result
    }
}
