package tv.elvatro.data

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import st.lowlevel.framework.extensions.startService

import tv.elvatro.services.AudioService
import tv.elvatro.services.binder.AudioBinder

/**
 * Singleton that manages the single [AudioService] connection across the entire app.
 *
 * Multiple activities/components share ONE binding instead of each creating their own.
 *
 * Usage:
 *   - call [connect] when entering a screen that needs the audio service
 *   - call [disconnect] when leaving that screen
 *   - register an [Listener] to receive binder callbacks
 */
object AudioServiceManager {

    interface Listener {
        fun onConnected(binder: AudioBinder)
        fun onDisconnected()
    }

    private val listeners = mutableListOf<Listener>()
    /**
     * Contexts that called connect and have not yet called disconnect; each context is added at
     * most once.
     */
    private val clients = mutableListOf<Context>()

    private var service: AudioBinder? = null
    private var connection: ServiceConnection? = null

    fun addListener(listener: Listener) { listeners.add(listener) }
    fun removeListener(listener: Listener) { listeners.remove(listener) }

    private fun createIntent(context: Context): Intent {
        return Intent(context, AudioService::class.java)
    }

    /**
     * Listeners survive this reset; only the clients, binder and connection are dropped.
     */
    private fun clearState() {
        clients.clear()
        service = null
        connection = null
    }

    /**
     * Connect to AudioService from this component.
     * Returns the current binder if already connected, null otherwise.
     * The listener will be notified asynchronously via [Listener.onConnected].
     */
    fun connect(context: Context): AudioBinder? {
        // A repeated connect from the same context is not counted again; it returns the binder, or
        // null while binding is still pending.
        if (clients.contains(context)) {
            return service // already a client
        }
        clients.add(context)

        // Already bound + connected → return immediately
        val existing = service
        if (existing != null) {
            return existing
        }

        // Bind if not already
        createIntent(context).startService(context)
        // Only one binding is ever made; later clients are told of the binder through the
        // listeners.
        if (connection == null) {
            val serviceConnection = AudioServiceConnection()
            context.applicationContext.bindService(createIntent(context), serviceConnection, Context.BIND_AUTO_CREATE)
            connection = serviceConnection
        }
        return null
    }

    /**
     * Disconnect from AudioService. Service is only unbound when NO clients remain.
     */
    fun disconnect(context: Context) {
        // The application context binds and unbinds, so the binding outlives the client that made
        // it; any exception is swallowed so the state is still cleared.
        clients.remove(context)
        if (clients.isEmpty()) {
            try {
                connection?.let { context.applicationContext.unbindService(it) }
            } catch (_: Exception) {
            }
            clearState()
        }
    }

    private class AudioServiceConnection : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as AudioBinder
            AudioServiceManager.service = binder
            listeners.forEach { it.onConnected(binder) }
        }

        /**
         * Clearing the connection here means the next connect binds again from scratch.
         */
        override fun onServiceDisconnected(className: ComponentName) {
            clearState()
            listeners.forEach { it.onDisconnected() }
        }
    }
}
