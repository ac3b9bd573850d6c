package garnorix.models.link

import android.net.Uri
import st.lowlevel.framework.extensions.toUri

/**
 * Holds a URL together with extra parameters that [toString] appends as " key=value".
 */
class UrlBuilder {
    private var url: String? = null
    private val params = mutableMapOf<String, String>()

    constructor(url: String? = null) {
        this.url = url
    }

    @Suppress("unused")
    fun setUrl(url: String?) {
        this.url = url
    }

    fun toUri(): Uri? = url?.toUri()

    override fun toString(): String {
        url?.let {
            val builder = StringBuilder(it)
            // Parameters are appended in insertion order.
            params.forEach { (key, value) ->
                builder.append(" ").append(key).append("=").append(value)
            }
            return builder.toString()
        }
        // Without a URL the parameters are dropped.
        return ""
    }

    /**
     * Puts the "app" parameter: the URL path without its leading character, followed by
     * the query cut after its last "/" when there is one.
     */
    fun withAppPath(): UrlBuilder {
        toUri()?.let {
            it.path?.let { path ->
                var appPath = path.drop(1)
                var query = it.query
                query?.let { q ->
                    val index = q.lastIndexOf("/")
                    // A "/" at index 0 keeps the whole query; otherwise it is cut after its last
                    // "/", so "a/b/c" becomes "a/b/".
                    if (index > 0) {
                        query = q.substring(0, index + 1)
                    }
                    appPath = "$appPath?$query"
                }
                putParam("app", appPath)
            }
        }
        return this
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun putParam(name: String, value: String?) {
        // Null or empty values are skipped and leave any earlier value; a repeated name
        // overwrites.
        value.takeIf { !it.isNullOrEmpty() }?.let {
            params[name] = it
        }
    }
}
