/*
 * Offers the built-in video player action. A companion filter set to cast target NONE and type
 * VIDEO decides availability, and the inner launcher builds an activity intent that carries the
 * media and, when there is one, a title.
 */
package tv.elvatro.actions

import android.content.Context

import androidx.fragment.app.FragmentActivity

import tv.elvatro.R
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.actions.filter.MediaFilter
import tv.elvatro.activities.Henson
import tv.elvatro.models.bases.BaseMedia

import garnorix.models.Vimedia

class IjkPlayer : BaseAction() {

    override val iconRes = R.mipmap.ic_launcher
    override val titleRes = R.string.elvatro_player
    override val actionClass = IjkLauncher::class

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return ijkConfig.matches(item, media)
    }

    companion object IjkDefaults {

        /**
         * Created once and shared by all IjkPlayer instances, so every availability check uses
         * this one filter.
         */
        private val ijkConfig: MediaFilter = CastMediaFilter
                .create()
                .apply {
                    setCastTarget(CastMediaFilter.CastTarget.NONE)
                    setTypeFilter(Vimedia.MediaType.VIDEO)
                }
    }

    inner class IjkLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia)
        : BaseLauncher(activity, item, media) {

        override fun play() {
            val intent = Henson.with(this).openPlayer()
                    .media(media)
                    .apply {
                        // title is set only when item.name is non-null, so an item with no name
                        // opens the player with no title.
                        item.name?.let { title(it) }
                    }
                    .build()

            startActivity(intent)
        }
    }
}
