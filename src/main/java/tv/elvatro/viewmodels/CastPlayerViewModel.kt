package tv.elvatro.viewmodels

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ext.cast.CastPlayer

/**
 * Extends the player view model so that playback parameter changes also reach an optional cast
 * player.
 */
class CastPlayerViewModel : PlayerViewModel() {
    var castPlayer: CastPlayer? = null

    override fun onCleared() {
        super.onCleared()
        // Only the reference is dropped here; release is called only on the local player, in the
        // base class.
        castPlayer = null
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
        // The base class applies the parameters to the local player first, then the cast player
        // gets them.
        castPlayer?.playbackParameters = playbackParameters
    }
}
