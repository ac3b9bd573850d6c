/*
 * Forwards an event key and its string values to the Analytics singleton.
 */
package tv.elvatro.extensions

import tv.elvatro.analytics.Analytics

fun logEvent(key: String, values: Map<String, String>) {
    val analytics = Analytics
    analytics.logEvent(key, values)
}
