/*
 * URL helpers that read a local file's text, take the last path segment, and resolve a possibly
 * relative link against a base URL with java.net.URL.
 */
package app.scrape2

import st.lowlevel.framework.extensions.toFile
import st.lowlevel.framework.extensions.toUri
import java.net.URL

object UrlUtils {
    @JvmStatic
    fun readFileText(url: String): String = url.toFile()?.readText() ?: ""

    @JvmStatic
    fun getFileName(url: String): String = url.toUri().lastPathSegment ?: ""

    @JvmStatic
    fun resolveUrl(baseUrl: String, url: String): String = try {
        resolveUrlAgainst(URL(baseUrl), url)
    } catch (e: Exception) {
        url
    }

    // Absolute URLs are returned unchanged; relative ones are resolved against the base URL.
    @JvmStatic
    fun resolveUrlAgainst(baseUrl: URL, url: String): String = try {
        if (url.matches("[a-z]+://.+".toRegex())) {
            url
        } else {
            URL(baseUrl, url).toString()
        }
    } catch (e: Exception) {
        url
    }
}
