/*
 * Opens media in the app's own player activity. The action is offered only when isSupported
 * accepts the item and the media URL, and PlayerAction builds and starts the player intent.
 */
package tv.elvatro.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.R
import tv.elvatro.activities.Henson
import tv.elvatro.extensions.isSupported
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class VideoPlayer : BaseAction() {

    class PlayerAction(activity: FragmentActivity, item: BaseMedia, media: Vimedia) : BaseLauncher(activity, item, media) {
        override fun play() {
            // The builder puts the resolved media and the item's name into the intent for the player activity.
            val intent = Henson.with(this).openPlayer().media(media).apply { item.name?.let { title(it) } }.build()
            startIntent(intent)
        }
    }

    override val actionClass = PlayerAction::class

    override val iconRes = R.mipmap.ic_launcher

    override val titleRes = R.string.app_player

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // Availability depends only on whether the player supports this item and URL; no
        // installed-app check is needed.
        return isSupported(item, media.url)
    }

}
