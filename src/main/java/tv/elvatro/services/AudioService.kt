/*
 * Runs audio playback as a foreground service. Intents with PLAY, STOP, PAUSE and START actions
 * are routed by handleIntent to a lazily created PlayerWrapper, and bound clients reach the same
 * player through an AudioBinder. The player reports back through PlayerCallback, and each callback
 * posts a PlaybackAction event, then enters foreground mode, leaves it, or schedules a
 * notification refresh. onCreate creates the binder and sets the callback. onDestroy clears the
 * callback before stopping the player, so this service gets no callback from that final stop.
 */
package tv.elvatro.services

import android.app.Notification
import android.content.Intent
import android.os.Handler
import tv.elvatro.R
import tv.elvatro.event.Events
import tv.elvatro.event.PlaybackAction
import tv.elvatro.media.PlayerWrapper
import tv.elvatro.notifications.AudioNotification
import tv.elvatro.services.binder.AudioBinder
import tv.elvatro.services.bases.BaseForegroundService
import tv.elvatro.services.telephony.PhoneCallListener
import garnorix.models.Vimedia

class AudioService : BaseForegroundService(),
    PlayerWrapper.PlayerCallback {

    private var binder: AudioBinder? = null
    /**
     * Set only from the "title" extra of a PLAY intent; read by AudioBinder and the notification.
     */
    var title: String? = null
        private set
    /**
     * Lazy, so the listener is first built when onCreate starts listening.
     */
    private val audioListener by lazy { PhoneCallListener(this) }
    private val handler = Handler()

    override val notificationId = R.id.audioNotification
    val player by lazy { PlayerWrapper() }

    override fun onCreate() {
        super.onCreate()
        binder = AudioBinder(this)

        //Listen phone calls
        audioListener.startListening()

        //Set callback
        player.callback = this
    }

    override fun onDestroy() {
        super.onDestroy()

        //Stop listening phone calls
        audioListener.stopListening()

        //Remove callback
        player.callback = null

        //Release
        player.stop2()
        player.release2()

        //Remove handler updater
        handler.removeCallbacks(progressUpdater)

        //Remove binder
        binder = null
    }

    override fun handleIntent(intent: Intent) {
        when (intent.action) {
            "tv.elvatro.audio.action.PLAY" -> playMedia(intent)
            "tv.elvatro.audio.action.STOP" -> stop()
            "tv.elvatro.audio.action.PAUSE" -> pause()
            "tv.elvatro.audio.action.START" -> resume()
        }
    }

    override fun onBind(intent: Intent): AudioBinder? {
        return binder
    }

    private fun playMedia(intent: Intent) {
        val media = intent.getParcelableExtra<Vimedia>("media")
        // An intent without a "media" extra is ignored, leaving title and current playback
        // unchanged.
        if (media != null) {
            title = intent.getStringExtra("title")
            player.open(media.url, media.headers)
        }
    }

    fun pause() {
        player.pause()
    }

    fun resume() {
        player.start()
    }

    fun stop() {
        player.stop2()
    }

    //region Notification
    override fun createNotification(): Notification {
        val title = this.title ?: getString(R.string.exo_track_unknown)
        return AudioNotification.create(this, title, player.isPlaying)
    }

    /**
     * Refreshes once and does not repost itself, so each scheduleProgressUpdate gives exactly one
     * update.
     */
    private val progressUpdater = Runnable {
        updateNotification()
    }
    //endregion

    //region Callbacks
    override fun onStarted(mp: PlayerWrapper) {
        Events.post(PlaybackAction.PLAY)
        // The first start enters foreground mode; later starts only refresh the notification after
        // 100 ms.
        if (!isForeground) startForegroundMode()
        else scheduleProgressUpdate()
    }

    override fun onPaused(mp: PlayerWrapper) {
        Events.post(PlaybackAction.PAUSE)
        if (isForeground) scheduleProgressUpdate()
    }


    override fun onStopped(mp: PlayerWrapper) {
        Events.post(PlaybackAction.STOP)
        stopForegroundMode()
    }
    //endregion

    //region Logic
    private fun scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 100)
    }
    //endregion

    companion object {
    }
}
