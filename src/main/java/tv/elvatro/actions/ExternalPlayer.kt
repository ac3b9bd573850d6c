package tv.elvatro.actions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import kk.Action
import `in`.UrlChecker
import kotlin.reflect.KClass
import lk.IconHelper
import lm.ExternalApps
import tv.elvatro.common.R
import tv.elvatro.extensions.viewIntent
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class ExternalPlayer : Action() {

    class ChooserAction(activity: FragmentActivity, item: BaseMedia, media: Vimedia) : Launcher(activity, item, media) {
        override fun launch() {
            // A chooser with a null title uses the system's default title. It lets the user pick
            // an app each time instead of a remembered default.
            val intent = Intent.createChooser(viewIntent(media.url), null)
            startIntent(intent, true)
        }
    }

    override val actionClass: KClass<out Launcher> = ChooserAction::class

    override val titleRes = R.string.external_player

    override fun loadIcon(context: Context): Drawable = IconHelper.create(context, CommunityMaterial.Icon2.cmd_launch)

    override fun canPlay(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return when {
            // The block check comes first, so a blocked URL is never offered even when an external
            // app could open it.
            UrlChecker.isBlocked(media.url) -> false
            else -> ExternalApps.isSupported(media.url)
        }
    }

}
