package tv.elvatro.actions.chromecast

import android.content.Context
import tv.elvatro.R
import tv.elvatro.actions.chromecast.bases.BaseCastHttpPlayer
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.cast.services.CastTranscodeService
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

/**
 * Casts any media to the Chromecast converted by CastTranscodeService (ChromecastDevice's MKV
 * server), as ConnectTranscodePlayer does for Connect devices.
 */
class CastTranscodePlayer : BaseCastHttpPlayer() {

    companion object {
        private val matcher = CastMediaFilter.create().onlyChromecast()
    }

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return matcher.matches(item, media)
    }

    override val titleRes = R.string.chromecast_transcode

    override val serviceClass = CastTranscodeService::class
}
