/*
 * Reads Flash player settings out of HTML or script text with regexes. parseFlashVars asks
 * getVariable for "flashvars", which tries a quoted key/value pair before a <param> tag, then
 * falls back to a flashvars= attribute and splits the result with parseQueryString. The lookup
 * helpers throw a bare Exception on a miss, and callers catch it to move to the next source.
 * findEmbedSource reads a player URL from an SWFObject call, an embed src or an object data
 * attribute.
 */
package app.scrape2

import st.lowlevel.framework.extensions.findOrNull

object MediaParamsExtractor {
    private val flashVarsPattern = Regex("flashvars=['|\"](.+?)['|\"]")
    private val embedSrcPattern = Regex("""<embed.+?src=['|"](.+?)['|"]""", RegexOption.DOT_MATCHES_ALL)
    private val objectDataPattern = Regex("""<object.+?data=['|"](.+?)['|"]""")
    private val swfObjectPattern = Regex("""SWFObject\(['|"](.+?)['|"]""")
    private val valuePattern = Regex("""value=['|"](.+?)['|"]""")

    fun parseFlashVars(content: String): Map<String, String> {
        val vars = try {
            getVariable("flashvars", content)
        } catch (e: Exception) {
            null
        }
        // requireNotNull throws IllegalArgumentException when no source gave a value.
        return parseQueryString(requireNotNull(vars ?: flashVarsPattern.find(content)?.groups?.get(1)?.value))
    }

    @Throws(Exception::class)
    fun getVariable(key: String, content: String): String {
        val direct = try {
            findKeyValue(key, content)
        } catch (e: Exception) {
            null
        }
        return direct ?: findParam(key, content)
    }

    // Reads the value attribute of a <param name="key"> tag.
    @Throws(Exception::class)
    fun findParam(key: String, content: String): String {
        // The key is pasted into the pattern as regex text.
        val pattern = Regex("<param\\s([^>]*name=['|\"]%s['|\"].*)>".format(key))
        val item = pattern.find(content)?.groups?.get(1)?.value
        return item?.let(valuePattern::find)?.groups?.get(1)?.value ?: throw Exception()
    }

    @Throws(Exception::class)
    fun findEmbedSource(content: String): String {
        return listOf(swfObjectPattern, embedSrcPattern, objectDataPattern).findOrNull(content)?.groups?.get(1)?.value
            ?: throw Exception()
    }

    // Reads the value following a quoted key, as in "key", "value".
    @Throws(Exception::class)
    fun findKeyValue(key: String, content: String): String {
        val pattern = Regex("['|\"]%s['|\"],\\s*['|\"](.+?)['|\"]".format(key))
        return pattern.find(content)?.groups?.get(1)?.value ?: throw Exception()
    }

    fun parseQueryString(vars: String): Map<String, String> {
        val params: MutableMap<String, String> = mutableMapOf()
        // Pieces split on & or ; and then at the first = only, so "a=1;b=x=y" gives a to "1" and b
        // to "x=y".
        val pairs = vars.split("[&;]".toRegex()).map { it.split("=", limit = 2) }

        // When a key repeats, the first value is kept.
        pairs.forEach { if (!params.containsKey(it[0])) params[it[0]] = it[1] }
        return params
    }
}
