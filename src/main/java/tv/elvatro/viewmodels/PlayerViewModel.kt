package tv.elvatro.viewmodels

import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player

/**
 * Keeps the player instances for a screen so they survive configuration changes. Setting
 * playbackParameters pushes the value to the local player.
 */
open class PlayerViewModel : ViewModel() {
    var localPlayer: ExoPlayer? = null
    var currentPlayer: Player? = null

    var playbackParameters: PlaybackParameters = PlaybackParameters(1f)
        set(value) {
            // The hook runs before the field is stored. During the hook, reading
            // playbackParameters still returns the old value.
            onPlaybackParametersChanged(value)
            field = value
        }

    override fun onCleared() {
        super.onCleared()
        // The local player is released when the view model is cleared, so it must not be used
        // afterwards.
        localPlayer?.release()
        localPlayer = null
    }

    protected open fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        localPlayer?.playbackParameters = playbackParameters
    }
}
