/*
 * Cleans loosely written JSON and reads values out of it. normalizeJson drops trailing commas,
 * parses the text with Gson's JsonParser and writes it back as strict JSON; toJsonObject hands
 * that text to org.json. extractValue skips parsing and reads the raw text with a key pattern.
 */
package app.scrape2

import app.extensions.jsonKeyPattern
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

object JsonUtils {
    private val GSON: Gson by lazy { GsonBuilder().create() }
    /**
     * Group 1 keeps the closing brace or bracket, so only the comma and its whitespace go, e.g.
     * "[1, 2,\n]" becomes "[1, 2]".
     */
    private val trailingCommaPattern = Regex(""",\s*([\}|\]])""")

    @JvmStatic
    fun extractValue(key: String, content: String): String =
        Regex.jsonKeyPattern(key).find(content)?.groups?.get(1)?.value ?: throw IllegalArgumentException("JSON key '$key' not found")

    @JvmStatic
    fun toJsonObject(json: String): JSONObject = JSONObject(normalizeJson(json))

    private fun removeTrailingCommas2(json: String): String {
        var result = json
        val matches = trailingCommaPattern.findAll(json)

        for (match in matches) {
            val item = match.groups[0]?.value ?: break
            val value = match.groups[1]?.value ?: break
            result = result.replace(item, value)
        }

        return result
    }

    // Strips trailing commas and re-serializes the lenient JSON into strict JSON.
    @JvmStatic
    fun normalizeJson(json: String): String {
        val trailingComma = removeTrailingCommas2(json)
        val parsed = JsonParser().parse(trailingComma)
        return GSON.toJson(parsed)
    }
}
