/*
 * Turns app objects into named events with string parameters for logEvent. Each tracker returns
 * without logging when a required field (list name, package name, station name or URL) is null or
 * empty.
 */
package tv.elvatro.analytics

import androidx.core.net.toUri
import st.lowlevel.framework.extensions.putIfAbsent
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.extensions.logEvent
import tv.elvatro.models.Station
import tv.elvatro.models.Wiselist

// Трекинг событий
@Suppress("RemoveExplicitTypeArguments")
object EventTracker {

    // Трек событий
    fun trackAction(action: BaseAction) {
        // Logs the fully qualified name of the runtime subclass, not BaseAction.
        logEvent("Action", mapOf("Name" to action::class.java.name))
    }

    fun trackList(list: Wiselist) {
        val name = list.name.takeIf { !it.isNullOrEmpty() } ?: return
        val parameters = mutableMapOf("name" to name)
        parameters.putIfAbsent("Author", list.author, true)
        parameters.putIfAbsent("Url", list.url, true)
        logEvent("List", parameters)
    }

    fun trackSdk(packageName: String) {
        if (packageName.isEmpty()) return
        logEvent("SDK", mapOf("source" to packageName))
    }

    fun trackStation(station: Station) {
        val name = station.name.takeIf { !it.isNullOrEmpty() } ?: return
        val url = station.url.takeIf { !it.isNullOrEmpty() } ?: return
        val parameters = mutableMapOf<String, String>()
        parameters["Name"] = name
        // Only the URL's host is sent, not its path or query.
        parameters.putIfAbsent("Host", url.toUri().host, true)
        logEvent("Station", parameters)
    }
}
