package tv.elvatro.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kk.Action
import tv.elvatro.R
import tv.elvatro.activities.Henson
import tv.elvatro.extensions.isSupported
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class VideoPlayer : Action() {

    class PlayerAction(activity: FragmentActivity, item: BaseMedia, media: Vimedia) : Launcher(activity, item, media) {
        override fun launch() {
            // The builder puts both the list item and the resolved media into the intent for the
            // player activity.
            val intent = Henson.with(this).gotoPlayerActivity().baseMedia(item).media(media).build()
            startWith(intent)
        }
    }

    override val actionClass = PlayerAction::class

    override val iconRes = R.mipmap.ic_launcher

    override val titleRes = R.string.app_player

    override fun canPlay(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // The item is checked along with the URL, so the same URL may be playable for one item and
        // not another.
        return isSupported(item, media.url)
    }

}
