/*
 * Plays the Vimedia passed as an argument. The media source combines a source for the main item
 * with one for each track that has a URI, and all of them use the media's headers and user agent.
 * The player comes from PlayerFactory, and VR media use a separate layout.
 */
package tv.elvatro.fragments

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.b0_2
import com.google.android.exoplayer2.source.k0_2
import delegates.argument
import http.HeaderUtils
import media.HeaderMap
import media.VrMode
import player.MediaSources
import player.PlayerFactory
import tv.elvatro.R
import tv.elvatro.extensions.defaultUserAgent
import tv.elvatro.fragments.player.BasePlayerCastFragment
import garnorix.models.Vimedia

class PlayerFragment : BasePlayerCastFragment()
{
    // Properties

    override var media: Vimedia by argument()

    private val headers: HeaderMap
        get() = media.headers

    private val userAgent: String
        get() = HeaderUtils.getUserAgent(headers) ?: defaultUserAgent()

    private val isVr: Boolean
        get() = media.vrMode != VrMode.NONE

    // Inherited methods

    override fun createMediaSource(): b0_2
    {
        val context = requireContext()
        val mediaItem = createMediaItem()

        val globalSource = MediaSources.createFromItem(context, mediaItem, userAgent, headers)

        // Tracks without a URI are dropped, so three tracks with one null URI give two track
        // sources.
        val trackSources = media.tracks
            .mapNotNull { it.uri }
            .map {
                MediaSources.createFromUri(context, it, userAgent, headers)
            }

        // The main source goes first, followed by the track sources in track order.
        return k0_2(globalSource, *trackSources.toTypedArray())
    }

    override fun createPlayer(): ExoPlayer {
        return PlayerFactory.create(requireContext())
    }

    override fun getLayoutId(): Int = when {
        // Any vrMode other than NONE selects the VR layout.
        isVr -> R.layout.fragment_player_vr
        else -> super.getLayoutId()
    }
}
