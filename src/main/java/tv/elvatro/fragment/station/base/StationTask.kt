/*
 * Gives a fragment task a station, an optional callback that receives it, and launch(), which runs
 * the subclass's execute() only while start() has not been called.
 */
package tv.elvatro.fragment.station.base

import androidx.fragment.app.Fragment
import tv.elvatro.fragment.base.FragmentTask
import tv.elvatro.models.Station

abstract class StationTask(fragment: Fragment, protected val station: Station) : FragmentTask(fragment) {
    private var callback: ((Station) -> Unit)? = null

    fun setCallback(callback: ((Station) -> Unit)?) {
        this.callback = callback
    }

    protected fun notifyCallback() {
        callback?.invoke(station)
    }

    fun launch() {
        if (isStarted) {
            return
        }

        execute()
    }

    protected abstract fun execute()
}
