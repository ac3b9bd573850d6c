/*
 * Offers an embedded playback action for stations. A three-step check on the item type and the
 * media URL decides availability, and the inner launcher opens the embed screen with both the
 * media and the station.
 */
package tv.elvatro.actions

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.fragment.app.FragmentActivity

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

import tv.elvatro.R
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.filter.ActionIcon
import tv.elvatro.activities.Henson
import tv.elvatro.extensions.isEmbed
import tv.elvatro.models.Station
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.util.YoutubeUtils

import garnorix.models.Vimedia

class EmbedPlayer : BaseAction() {

    override fun getIcon(context: Context): Drawable {
        return ActionIcon(context, FontAwesome.Icon.faw_video)
    }
    override val titleRes = R.string.embed_player
    override val actionClass = EmbedLauncher::class

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // Inside with, this is the URL string. The Station test runs first, so a non-station is
        // rejected before any URL check, and item is a Station in the later branches. A URL that
        // YoutubeUtils flags is rejected even for a station; only then does isEmbed decide.
        with(media.url) {
            return when {
                item !is Station -> false
                YoutubeUtils.isVideoUrlFlagged(this) -> false
                else -> item.isEmbed(media.url)
            }
        }
    }

    inner class EmbedLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia)
        : BaseLauncher(activity, item, media) {

        override fun play() {
            (item as? Station)?.let {
                startActivity(Henson.with(this).openEmbed()
                        .media(media)
                        .station(it)
                        .build())
            }
        }
    }
}
