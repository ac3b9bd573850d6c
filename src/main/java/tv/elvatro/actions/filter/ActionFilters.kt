/*
 * Builds, in a fixed order, the list of playback actions that ActionFilter checks against each
 * media. setup clears and refills the list, so calling it again does not add duplicates. Until
 * setup runs, the list is empty and no action is offered.
 */
package tv.elvatro.actions.filter

import android.app.Application
import tv.elvatro.actions.AudioPlayer
import tv.elvatro.actions.EmbedPlayer
import tv.elvatro.actions.ExternalPlayer
import tv.elvatro.actions.IjkPlayer
import tv.elvatro.actions.IxritraExternalPlayer
import tv.elvatro.actions.IxritraPlayer
import tv.elvatro.actions.VideoPlayer
import tv.elvatro.actions.YoutubeSdkPlayer
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.actions.chromecast.CastLocalPlayer
import tv.elvatro.actions.chromecast.CastPlayer
import tv.elvatro.actions.chromecast.CastTranscodePlayer
import tv.elvatro.actions.connect.ConnectLocalPlayer
import tv.elvatro.actions.connect.ConnectPlayer
import tv.elvatro.actions.connect.ConnectTranscodePlayer
import tv.elvatro.cast.chromecast.CastUtils

/**
 * The registry of actions, in the order they are offered; the first available one is the default.
 */
object ActionFilters {

    val actions = mutableListOf<BaseAction>()

    fun setup(app: Application) {
        actions.clear()
        actions += listOf(VideoPlayer(), IjkPlayer(), AudioPlayer(), EmbedPlayer(), YoutubeSdkPlayer(),
                IxritraPlayer(), IxritraExternalPlayer(), ConnectPlayer(), ConnectLocalPlayer(),
                ConnectTranscodePlayer())
        // Chromecast is offered only where Play services can run it.
        if (CastUtils.isPlayServicesAvailable(app)) {
            // The three Chromecast actions join only when the Play services check passes. Sitting
            // after the Connect actions, they are never the default while an earlier action
            // applies.
            actions += listOf(CastPlayer(), CastLocalPlayer(), CastTranscodePlayer())
        }
        // ExternalPlayer is added last, so it becomes the default only when no other action
        // applies.
        actions += ExternalPlayer()
    }
}
