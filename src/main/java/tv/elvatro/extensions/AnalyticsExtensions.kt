package tv.elvatro.extensions

import tv.elvatro.analytics.Analytics

fun logEvent(key: String, parameters: Map<String, String>) = Analytics.logEvent(key, parameters)
