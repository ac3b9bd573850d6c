/*
 * Offers casting of local media to a Chromecast through a local HTTP service. Launching is
 * inherited from BaseCastHttpPlayer; this class only decides when the action applies and which
 * service to bind.
 */
package tv.elvatro.actions.chromecast

import android.content.Context
import tv.elvatro.actions.chromecast.bases.BaseCastHttpPlayer
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.actions.filter.MediaFilter
import tv.elvatro.cast.services.CastLocalService
import tv.elvatro.media2.MediaTypes
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

/**
 * Casts a local file to the Chromecast through CastLocalService, as ConnectLocalPlayer does for
 * Connect devices.
 */
class CastLocalPlayer : BaseCastHttpPlayer() {

    companion object {
        private val matcher: MediaFilter = CastMediaFilter.create().onlyChromecast().setRequiredFlag(true)
    }

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // The URL must score at least 1 for local priority, so a URL scoring 0 or less is not
        // offered here.
        return matcher.matches(item, media) && MediaTypes.localPriority(media.url) >= 1
    }

    override val serviceClass = CastLocalService::class
}
