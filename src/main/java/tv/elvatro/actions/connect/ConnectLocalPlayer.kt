/*
 * Offers Connect playback of local media, served over HTTP by CastLocalService through the flow in
 * BaseConnectHttpPlayer.
 */
package tv.elvatro.actions.connect

import android.content.Context
import tv.elvatro.actions.connect.bases.BaseConnectHttpPlayer
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.actions.filter.MediaFilter
import tv.elvatro.cast.services.CastLocalService
import tv.elvatro.media2.MediaTypes
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class ConnectLocalPlayer : BaseConnectHttpPlayer() {

    companion object {
        /**
         * Built once and shared by every instance; unlike ConnectPlayer's filter, it sets the
         * required flag to true.
         */
        private val matcher: MediaFilter = CastMediaFilter.create().apply {
            onlyConnect()
            setRequiredFlag(true)
        }
    }

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // The action needs both a filter match and a local priority of at least 1 for the URL; a
        // priority of 0 hides it.
        return matcher.matches(item, media) && MediaTypes.localPriority(media.url) >= 1
    }

    override val serviceClass = CastLocalService::class

}
