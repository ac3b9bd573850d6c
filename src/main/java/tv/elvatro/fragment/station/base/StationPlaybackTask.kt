/*
 * Ends a station load: tells the station callback and, if start() has not run, drops media on
 * filtered hosts and shows a chooser dialog, or a toast when nothing is left.
 */
package tv.elvatro.fragment.station.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.common.R
import tv.elvatro.dialogs.MediaListDialog
import tv.elvatro.media.StreamHostFilter
import tv.elvatro.models.Station
import garnorix.models.MediaList

abstract class StationPlaybackTask(fragment: Fragment, station: Station) : StationTask(fragment, station) {

    protected fun notifyResult(mediaList: MediaList?) {
        notifyCallback()

        val activity = activity
        // The callback fires even when the activity is gone or start() has run; only the playback
        // step is skipped.
        if (activity != null && !isStarted) {
            playOrNotify(activity, mediaList)
        }
    }

    private fun playOrNotify(activity: FragmentActivity, mediaList: MediaList?) {
        var list = mediaList
        // filterPlayable removes items in place, so list is the same object; a list emptied this
        // way becomes null and takes the toast path.
        list?.let { filterPlayable(station, it) }
        if (list?.isEmpty() == true) {
            list = null
        }

        if (list == null) {
            activity.showToast(R.string.station_not_loaded)
            return
        }

        MediaListDialog.show(activity, station, list)
    }

    private fun filterPlayable(station: Station, mediaList: MediaList) {
        // Media on filtered hosts are taken out of the list
        mediaList.removeAll { media ->
            StreamHostFilter.matchesStationMedia(station, media)
        }
    }
}
