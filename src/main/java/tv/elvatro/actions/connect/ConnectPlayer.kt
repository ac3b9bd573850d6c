/*
 * Sends media to a device reached through ConnectFacade. isAvailable lets the action through only
 * for a Connect-only filter match and a remote URL. ConnectAttempt then builds a MediaInfo from
 * the current media and item and hands it to the facade, recording the connected device if there
 * is one. Subclasses change the second value passed to the MediaInfo builder through resolveUrl,
 * and may replace media before play() runs, since buildMediaInfo reads it at call time.
 */
package tv.elvatro.actions.connect

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import kotlin.reflect.KClass
import tv.elvatro.R
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.filter.ActionIcon
import tv.elvatro.actions.filter.CastMediaFilter
import tv.elvatro.actions.filter.MediaFilter
import tv.elvatro.analytics.CastTracker
import tv.elvatro.cast.connect.ConnectFacade
import tv.elvatro.media2.MediaLogos
import tv.elvatro.media2.MediaTypes
import tv.elvatro.media2.UrlMimeTypes
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

open class ConnectPlayer : BaseAction() {

    companion object {
        /**
         * Private to this class, so subclasses that override isAvailable build their own filter.
         */
        private val matcher: MediaFilter = CastMediaFilter.create().apply {
            onlyConnect()
            setRequiredFlag(false)
        }
    }

    override fun getIcon(context: Context): Drawable {
        return ActionIcon(context, MaterialDesignIconic.Icon.gmi_portable_wifi)
    }

    override val titleRes = R.string.connect_player

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // Both the filter and MediaTypes.isRemote must accept the media.
        return matcher.matches(item, media) && MediaTypes.isRemote(media.url)
    }

    override val actionClass: KClass<out BaseAction.BaseLauncher> = ConnectAttempt::class

    open inner class ConnectAttempt(activity: FragmentActivity, item: BaseMedia, media: Vimedia) :
        BaseAction.BaseLauncher(activity, item, media) {

        override fun play() {
            ConnectFacade.playMedia(buildMediaInfo())
            // Tracking comes after playMedia and only when a device is connected at that moment;
            // with none, playback is still requested but nothing is tracked.
            device?.let {
                CastTracker.trackDevice(it)
            }
        }

        protected fun buildMediaInfo(): MediaInfo {
            val url = media.url
            // In the Connect SDK builder the second argument is the MIME type, so resolveUrl
            // supplies a type, not another URL. The description falls back to item.url when the
            // item has no name, and the title is always the app name.
            return MediaInfo.Builder(url, resolveUrl(url))
                    .setDescription(item.name ?: item.url)
                    .setIcon(iconUrl)
                    .setTitle(getString(R.string.app_name))
                    .build()
        }

        // region Variables

        private val device: ConnectableDevice?
            get() = ConnectFacade.connectedDevice

        private val iconUrl: String
            get() = MediaLogos.logoUrl(item)

        // endregion

    }

    /**
     * Open so subclasses can fix the MIME type; by default it is derived from the URL.
     */
    protected open fun resolveUrl(url: String): String {
        return UrlMimeTypes.urlMimeType(url)
    }

}
