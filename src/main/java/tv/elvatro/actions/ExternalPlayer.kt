/*
 * Offers to open a media URL in another app through the system chooser. isAvailable hides the
 * action when the item's own URL matches the media URL, or when no installed activity can handle a
 * view intent for that URL. ChooserAction is the launcher class this action names.
 */
package tv.elvatro.actions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import tv.elvatro.actions.bases.BaseAction
import kotlin.reflect.KClass
import tv.elvatro.actions.filter.ActionIcon
import tv.elvatro.extensions.matchesUrl
import tv.elvatro.common.R
import tv.elvatro.util.YoutubeUtils.createViewIntent
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class ExternalPlayer : BaseAction() {

    class ChooserAction(activity: FragmentActivity, item: BaseMedia, media: Vimedia) : BaseLauncher(activity, item, media) {
        override fun play() {
            // A null title leaves the chooser with the system's default heading.
            val intent = Intent.createChooser(createViewIntent(media.url), null)
            startIntent(intent, true)
        }
    }

    override val actionClass: KClass<out BaseLauncher> = ChooserAction::class

    override val titleRes = R.string.external_player

    override fun getIcon(context: Context): Drawable = ActionIcon(context, CommunityMaterial.Icon2.cmd_launch)

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return when {
            item.matchesUrl(media.url) -> false
            else -> createViewIntent(media.url).resolveActivity(context.packageManager) != null
        }
    }

}
