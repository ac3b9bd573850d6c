/*
 * Offers an audio playback action. A filter, built once in the companion, decides whether a media
 * entry qualifies, and the inner launcher passes the media and the item name to AudioService
 * through a service intent.
 */
package tv.elvatro.actions

import android.content.Context

import androidx.fragment.app.FragmentActivity

import st.lowlevel.framework.extensions.getIntent

import tv.elvatro.R
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.actions.filter.MediaFilter
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.services.AudioService

import garnorix.models.Vimedia

class AudioPlayer : BaseAction() {

    override val iconRes = R.mipmap.ic_launcher
    override val titleRes = R.string.audio_player
    override val actionClass = AudioServiceLauncher::class

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return audioConfig.matches(item, media)
    }

    /**
     * Built once and shared by every AudioPlayer; cast target NONE and type AUDIO are the two
     * settings applied here.
     */
    companion object AudioDefaults {

        private val audioConfig: MediaFilter = CastMediaFilter
                .create()
                .apply {
                    setCastTarget(CastMediaFilter.CastTarget.NONE)
                    setTypeFilter(Vimedia.MediaType.AUDIO)
                }
    }

    inner class AudioServiceLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia)
        : BaseLauncher(activity, item, media) {

        /**
         * The launcher itself is the context for both getIntent and startService; the title extra
         * takes item.name as it is.
         */
        override fun play() {
            val intent = AudioService::class
                    .getIntent(this, "tv.elvatro.audio.action.PLAY")
                    .putExtra("media", media)
                    .putExtra("title", item.name)

            startService(intent)
        }
    }
}
