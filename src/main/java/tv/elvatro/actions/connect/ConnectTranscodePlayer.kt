/*
 * Offers Connect playback through CastTranscodeService, using the HTTP service flow of
 * BaseConnectHttpPlayer with a fixed stream type.
 */
package tv.elvatro.actions.connect

import android.content.Context
import tv.elvatro.R
import tv.elvatro.actions.connect.bases.BaseConnectHttpPlayer
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.cast.services.CastTranscodeService
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class ConnectTranscodePlayer : BaseConnectHttpPlayer() {

    companion object {
        private val matcher = CastMediaFilter.create().apply {
            onlyConnect()
        }
    }

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // Only the filter decides here: there is no remote-URL check as in ConnectPlayer, and no
        // required flag is set on the filter.
        return matcher.matches(item, media)
    }

    override val titleRes = R.string.connect_transcode

    override val serviceClass = CastTranscodeService::class

    override fun resolveUrl(url: String): String {
        // Ignores the URL and always reports the HLS playlist MIME type, since the device is given
        // the service's server URL rather than the source.
        return "application/vnd.apple.mpegurl"
    }

}
