/*
 * Offers direct playback of a remote URL on the connected Chromecast. isAvailable combines a
 * Chromecast-only filter, with the required flag off, and a remote-URL check. The inner Attempt
 * launcher builds a MediaInfo from the URL and hands it to CastUtils, and shows an error toast
 * when the load is refused. Attempt is open and inner, so subclasses can reuse it, and
 * performAction passes the action in as its first constructor argument.
 */
package tv.elvatro.actions.chromecast

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import kotlin.reflect.KClass
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.R
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.filter.ActionIcon
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.actions.filter.MediaFilter
import tv.elvatro.cast.chromecast.CastUtils
import tv.elvatro.media2.MediaTypes
import tv.elvatro.media2.StreamTypes
import tv.elvatro.media2.UrlMimeTypes
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

/**
 * Plays the media on the connected Chromecast.
 */
open class CastPlayer : BaseAction() {

    companion object {
        /**
         * apply ignores what onlyChromecast and setRequiredFlag return, so these calls must change
         * the filter in place to have any effect.
         */
        private val matcher: MediaFilter = CastMediaFilter.create().apply {
            onlyChromecast()
            setRequiredFlag(false)
        }
    }

    override fun getIcon(context: Context): Drawable = ActionIcon(context, MaterialDesignIconic.Icon.gmi_cast)

    override val titleRes = R.string.chromecast_player

    override val actionClass: KClass<out Attempt> = Attempt::class

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // As ConnectPlayer: remote media only; local files go through CastLocalPlayer.
        return matcher.matches(item, media) &&
                MediaTypes.isRemote(media.url)
    }

    open inner class Attempt(activity: FragmentActivity, item: BaseMedia, media: Vimedia) :
        BaseLauncher(activity, item, media) {

        override fun play() {
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            // When the item has no name, the URL itself becomes the title shown on the receiver.
            metadata.putString(MediaMetadata.KEY_TITLE, item.name ?: media.url)
            // Both the content type and the stream type are derived from the URL alone.
            val info = MediaInfo.Builder(media.url)
                    .setContentType(UrlMimeTypes.urlMimeType(media.url))
                    .setStreamType(StreamTypes.streamType(media.url))
                    .setMetadata(metadata)
                    .build()
            if (!CastUtils.loadMedia(this, info, null)) {
                showToast(R.string.error_preparing_cast)
            }
        }
    }
}
