/*
 * Fetches the sanitized user agent once, on first access, then reuses it.
 */
package tv.elvatro.extensions

import app.useragent.UserAgentProvider

val deviceUserAgent by lazy { UserAgentProvider.getSanitizedUserAgent() }
