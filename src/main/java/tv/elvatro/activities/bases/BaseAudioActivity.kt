/*
 * Shows or hides the audio controller view according to the audio service's connection and
 * playback events. The service is bound in onCreate and unbound in onDestroy through
 * AudioServiceManager. While connected, the controller uses the binder as its player, and it is
 * hidden when the binder is unprepared, the service disconnects or a STOP action arrives.
 */
package tv.elvatro.activities.bases

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.data.AudioServiceManager
import tv.elvatro.event.PlaybackAction
import tv.elvatro.player.AudioPlayerController
import tv.elvatro.services.binder.AudioBinder

abstract class BaseAudioActivity : BaseDlnaActivity(), AudioServiceManager.Listener {

    private val audioController: AudioPlayerController?
        get() = findViewById(R.id.audioController)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: PlaybackAction) {
        when (action) {
            PlaybackAction.PLAY,
            PlaybackAction.PAUSE -> audioController?.let { it.isVisible = true }
            PlaybackAction.STOP -> audioController?.let { it.isVisible = false }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindPlayerService()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindPlayerService()
    }

    override fun onConnected(binder: AudioBinder) {
        audioController?.apply {
            this.player = binder
            visibility = if (binder.isPrepared) View.VISIBLE else View.GONE
        }
    }

    override fun onDisconnected() {
        audioController?.apply {
            this.player = null
            visibility = View.GONE
        }
    }

    private fun bindPlayerService() {
        // The listener is added before connecting, and a binder that connect returns right away is
        // passed straight to onConnected.
        AudioServiceManager.addListener(this)
        AudioServiceManager.connect(this)?.let(::onConnected)
    }

    private fun unbindPlayerService() {
        AudioServiceManager.removeListener(this)
        AudioServiceManager.disconnect(this)
    }
}
