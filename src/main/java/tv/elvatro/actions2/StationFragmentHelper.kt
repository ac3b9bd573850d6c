/*
 * Checks a station and launches a task that shows it from the fragment. showStation trims the url
 * and referer in place, then rejects empty or host-filtered urls. A valid station is tracked and
 * gets a consent task when import is enabled, otherwise a plain loader. The onFinished callback
 * fires on rejection or when the task calls back, so it must be set before showStation.
 */
package tv.elvatro.actions2

import androidx.fragment.app.Fragment
import tv.elvatro.analytics.EventTracker
import tv.elvatro.fragment.station.ConsentStationTask
import tv.elvatro.fragment.station.StationLoader
import tv.elvatro.fragment.station.base.StationTask
import tv.elvatro.media.StreamHostFilter
import tv.elvatro.models.Station

open class StationFragmentHelper(private val fragment: Fragment) {

    private var onFinished: (() -> Unit)? = null

    private fun isValidStation(station: Station): Boolean {
        if (station.url.isEmpty()) {
            return false
        }

        val isFiltered = StreamHostFilter.matchesStation(station)
        return !isFiltered
    }

    private fun trimStationFields(station: Station) {
        station.referer = station.referer?.trim()
        station.url = station.url.trim()
    }

    protected open fun createStationView(station: Station): StationTask =
        if (station.importEnabled) {
            ConsentStationTask(fragment, station)
        } else {
            StationLoader(fragment, station)
        }

    fun setOnFinished(result: (() -> Unit)?) {
        onFinished = result
    }

    private fun invokeCallback() {
        onFinished?.invoke()
    }

    fun showStation(station: Station): StationTask? {
        trimStationFields(station)
        // Trimming runs first, so a url of only spaces counts as empty.
        if (!isValidStation(station)) {
            invokeCallback()
            return null
        }

        EventTracker.trackStation(station)
        val task = createStationView(station)
        task.setCallback {
            invokeCallback()
        }
        // The task is returned after launch so the caller can keep a reference.
        task.launch()
        return task
    }
}
