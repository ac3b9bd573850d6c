/*
 * Builds the ExoPlayer MediaItem for the current media, with its metadata and subtitle tracks.
 * createMediaItem calls createMediaMetadata and createMediaSubtitle, and each can be overridden.
 * startPlayback sends ExoPlayer instances to the superclass; any other Player gets the built item
 * directly.
 */
package tv.elvatro.fragments.player

import android.webkit.MimeTypeMap
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import delegates.argument
import tv.elvatro.R
import tv.elvatro.extensions.tracksOf
import tv.elvatro.models.bases.BaseMedia
import uris.toUri
import urls.UrlParser
import garnorix.models.Vitrack

abstract class BasePlayerMobileFragment : BasePlayerUiFragment() {

    /**
     * Read by imageUri and createMediaMetadata for the artwork and the title.
     */
    var baseMedia by argument<BaseMedia>()

    // Metadata

    private val imageUri get() = baseMedia.imageUrl?.toUri()

    // Player

    protected open fun createMediaItem(): MediaItem {
        val url = media.url
        // mapNotNull drops tracks for which createMediaSubtitle returns null, so this list can be
        // empty.
        val subtitles = media.tracksOf(Vitrack.Type.SUBTITLE)
            .mapNotNull { createMediaSubtitle(it) }
        return MediaItem.Builder()
            .setMediaMetadata(createMediaMetadata())
            .k(UrlParser.parse(url))
            .setSubtitleConfigurations(subtitles)
            .o(url)
            .build()
    }

    protected open fun createMediaMetadata(): MediaMetadata {
        return MediaMetadata.Builder()
            .setArtworkUri(imageUri)
            .j0(baseMedia.name ?: baseMedia.url)
            .k0(getString(R.string.app_name))
            .build()
    }

    protected open fun createMediaSubtitle(track: Vitrack): MediaItem.SubtitleConfiguration? {
        // A track without a uri gives null, and createMediaItem then skips it.
        val uri = track.uri() ?: return null
        // The MIME type comes from the URL's extension, for example "vtt" for ".../subs.vtt". An
        // unknown extension yields null, which is passed on as it is.
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(track.url))
        return MediaItem.SubtitleConfiguration.Builder(uri)
            .m(mimeType)
            .k(track.language())
            .l(track.language())
            .build()
    }

    override fun startPlayback(player: Player, startPositionMs: Long) {
        // Only non-ExoPlayer players are given createMediaItem() here, at the requested start
        // position.
        when (player) {
            is ExoPlayer -> super.startPlayback(player, startPositionMs)
            else -> player.setMediaItem(createMediaItem(), startPositionMs)
        }
    }
}
