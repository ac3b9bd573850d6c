/*
 * Turns a station into a media list for playback while a progress dialog shows. A known host flag
 * is used at once; when it is null, StationChecker finds it asynchronously. False plays the
 * station's own media, and true has a resolver load it and answer through a listener. Both paths
 * end in handleHostResult, which closes the progress dialog and passes the list, or null, to
 * notifyResult. start(), also given to the progress dialog, cancels a created resolver and
 * disposes the check.
 */
package tv.elvatro.fragment.station

import androidx.fragment.app.Fragment
import app.base.BaseHost
import io.reactivex.disposables.Disposable
import media.finder.MediaResolver
import st.lowlevel.framework.extensions.dismissSafely
import st.lowlevel.framework.extensions.showSafely
import tv.elvatro.check.ParserRegistry
import tv.elvatro.check.StationChecker
import tv.elvatro.common.R
import tv.elvatro.dialogs.TaskDialog
import tv.elvatro.extensions.load
import tv.elvatro.fragment.station.base.StationPlaybackTask
import tv.elvatro.models.Station
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class StationLoader(
        fragment: Fragment,
        station: Station
) : StationPlaybackTask(fragment, station) {
    /**
     * The resolver is chosen on first use: the station parser's module if there is one, else a
     * registry lookup by URL, else a plain resolver with only the user agent.
     */
    private val hostLazy = lazy {
        val parser = station.hostParser
        val mediaResolver = if (parser != null) {
            MediaResolver(station.userAgent, parser.module)
        } else {
            ParserRegistry.resolve(station.url)
        }

        mediaResolver ?: MediaResolver(station.userAgent)
    }

    private val host: BaseHost by hostLazy

    private var progressDialog: TaskDialog? = null
    private var disposable: Disposable? = null

    override fun execute() {
        showProgress()

        val host = station.host
        if (host != null) {
            loadStation(host)
        } else {
            disposable = StationChecker(station).check { host ->
                loadStation(host)
            }
        }
    }

    private fun loadStation(host: Boolean) {
        if (!host) {
            loadFromMedia(station.toVimedia())
        } else {
            this.host.setListener { result, _, _ ->
                handleHostResult(result, host)
            }

            this.host.load(station)
        }
    }

    private fun loadFromMedia(media: Vimedia) {
        handleHostResult(MediaResult.ofMedia(media), false)
    }

    private fun handleHostResult(result: MediaResult, host: Boolean) {
        dismissProgress()

        // A failed result passes null on, which the base class turns into a not-loaded toast.
        if (result.isFailure) {
            notifyResult(null)
        } else {
            val mediaList = result.media

            for (media in mediaList) {
                // Resolver media get the station's settings without its referer; the station's own
                // media has them from toVimedia.
                if (host) station.applyTo(media, false)
            }

            notifyResult(mediaList)
        }
    }

    override fun onStarted() {
        super.onStarted()

        // Checking isInitialized keeps cancellation from building a resolver that was never used.
        if (hostLazy.isInitialized()) {
            host.cancel()
        }

        disposable?.dispose()
    }

    private fun showProgress() {
        val activity = activity ?: return
        progressDialog = TaskDialog.create(activity, contentRes = R.string.retrieving_station) {
            start()
        }
        progressDialog?.showSafely(activity)
    }

    private fun dismissProgress() {
        progressDialog?.dismissSafely()
    }
}
