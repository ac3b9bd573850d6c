/*
 * Wraps the subclass's readUserAgent so that any Exception becomes null, letting callers try
 * another source.
 */
package app.useragent.source

import android.content.Context

abstract class UserAgentStrategy {

    protected abstract fun readUserAgent(context: Context): String

    fun getUserAgent(context: Context): String? {
        return try {
            readUserAgent(context)
        } catch (ex: Exception) {
            null
        }
    }
}
