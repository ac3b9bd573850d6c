/*
 * Offers YouTube playback for full video URLs and short links. The launcher uses the YouTube app
 * intent when the app is installed and a generic view intent otherwise. Both the class and the
 * launcher are open, so YoutubeSdkPlayer reuses this availability check and falls back to this
 * play().
 */
package tv.elvatro.actions

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.fragment.app.FragmentActivity

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

import kotlin.reflect.KClass

import tv.elvatro.common.R
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.filter.ActionIcon
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.util.YoutubeUtils

import garnorix.models.Vimedia

open class YoutubePlayer : BaseAction() {

    override fun getIcon(context: Context): Drawable {
        return ActionIcon(context, FontAwesome.Icon.faw_youtube)
    }
    override val titleRes = R.string.youtube_player
    /**
     * Typed as KClass<out BaseLauncher> because KClass is invariant: an inferred
     * KClass<YoutubeLauncher> would stop YoutubeSdkPlayer from overriding it with its own launcher
     * class.
     */
    override val actionClass: KClass<out BaseLauncher> = YoutubeLauncher::class

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return with(media) {
            YoutubeUtils.isVideoUrl(url) || YoutubeUtils.isShortLink(url)
        }
    }

    open inner class YoutubeLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia)
        : BaseLauncher(activity, item, media) {

        override fun play() {
            with(media) {
                val intent = when {
                    YoutubeUtils.isYoutubeInstalled(this@YoutubeLauncher) -> YoutubeUtils.createYoutubeIntent(url)
                    else -> YoutubeUtils.createViewIntent(url)
                }

                startIntent(intent)
            }
        }
    }
}
