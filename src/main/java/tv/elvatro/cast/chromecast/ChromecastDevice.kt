/*
 * Adapts BaseCastDevice to Chromecast. While a service is attached, a session listener and a
 * media-status callback stop that service's server when the session ends or the player goes idle.
 * Registering, unregistering and stopping on connect are all posted to the main looper. Players
 * for this device come from MkvTranscodeServer.
 */
package tv.elvatro.cast.chromecast

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import tv.elvatro.WiseApplication
import tv.elvatro.cast.bases.BaseCastDevice
import tv.elvatro.cast.chromecast.listeners.SessionListenerAdapter
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.transcode.MkvTranscodeServer
import tv.elvatro.server.MediaServer

class ChromecastDevice : BaseCastDevice() {
    /**
     * Every Cast call made by this device goes through this handler, so it runs on the main thread
     * whichever thread called connect, attach or detach.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val sessionListener = object : SessionListenerAdapter<Session>() {
        override fun onSessionEnded(session: Session, error: Int) {
            // Reads the current service through the base getter, so after disconnect has cleared
            // it this does nothing.
            service?.stopServer()
        }
    }

    private val mediaCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            super.onStatusUpdated()
            // The client is looked up again on each update instead of being captured at
            // registration.
            val mediaClient = CastUtils.getRemoteMediaClient(WiseApplication.instance)
            if (mediaClient?.playerState == MediaStatus.PLAYER_STATE_IDLE) {
                service?.stopServer()
            }
        }
    }

    private fun Context.registerListeners() {
        // Registration uses the client present at the time. If there is no session yet, only the
        // session listener is added.
        CastUtils.getRemoteMediaClient(this)?.registerCallback(mediaCallback)
        CastUtils.getSessionManager(this)?.addSessionManagerListener(sessionListener)
    }

    private fun Context.unregisterListeners() {
        CastUtils.getRemoteMediaClient(this)?.unregisterCallback(mediaCallback)
        CastUtils.getSessionManager(this)?.removeSessionManagerListener(sessionListener)
    }

    override fun onServiceAttached(service: BaseCastHttpService) {
        mainHandler.post {
            service.registerListeners()
        }
    }

    override fun onServiceDetached(service: BaseCastHttpService) {
        mainHandler.post {
            service.unregisterListeners()
        }
    }

    override fun onConnect(context: Context) {
        mainHandler.post {
            CastUtils.stopCasting(context)
        }
    }

    /**
     * A new server is made on each call.
     */
    override fun onCreatePlayer(context: Context, address: String): MediaServer? = MkvTranscodeServer(context, address, 0)
}
