/*
 * Binds to the engine service in the package found by BaseClient, registers a callback once
 * connected and starts the engine. Engine events are then relayed as Handler messages using the
 * IxriTraEngineMessages codes. Callers start with bind(). unbind() unregisters the callback and
 * releases the binding, and stop() does that and also stops the service. The bound flag makes
 * repeated bind or unbind calls no-ops.
 */
package org.ixritra.engine.service.v0

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

class AIDLClient(context: Context) : BaseClient(context) {

    private val action by lazy {
        // The intent action is the AIDL interface's fully qualified class name.
        IIxriTraEngine::class.java.name
    }

    private var engine: IIxriTraEngine? = null
    private var bound = false

    private val engineCallback = object : IIxriTraEngineCallback.Stub() {

        override fun onStarted() = sendMessage(IxriTraEngineMessages.MSG_ENGINE_STARTED)

        override fun onStopped() = sendMessage(IxriTraEngineMessages.MSG_ENGINE_STOPPED)

        // The status value travels as arg1, with arg2 set to zero.
        override fun onStatus(status: Int) = sendMessage(IxriTraEngineMessages.MSG_ENGINE_STATUS, status, 0)

        override fun onError() = sendMessage(IxriTraEngineMessages.MSG_ENGINE_ERROR)

        override fun onProgress() = sendMessage(IxriTraEngineMessages.MSG_ENGINE_PROGRESS)
    }

    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            engine = IIxriTraEngine.Stub.asInterface(binder)

            try {
                engine?.registerCallback(engineCallback)
                engine?.startEngine()
            } catch (e: Exception) {
                sendMessage(IxriTraEngineMessages.MSG_ENGINE_ERROR)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the proxy is dropped; bound stays true, so unbind() still releases the
            // connection.
            engine = null
        }
    }

    private fun createIntent() = Intent(action).setPackage(packageName)

    fun bind() {
        if (bound) {
            return
        }

        // Storing bindService's result means a failed bind leaves bound false, so a later bind()
        // tries again.
        bound = context.bindService(createIntent(), connection, Context.BIND_AUTO_CREATE)
    }

    fun stop() {
        unbind()
        context.stopService(createIntent())
    }

    fun unbind() {
        if (!bound) {
            return
        }

        try {
            // Errors while unregistering are ignored so the service is still unbound.
            engine?.unregisterCallback(engineCallback)
        } catch (e: Exception) {

        }

        context.unbindService(connection)
        bound = false
    }

    private fun sendMessage(what: Int, p1: Int = 0, p2: Int = 0) {
        // Events are silently dropped while no handler is set.
        handler?.apply {
            sendMessage(obtainMessage(what, p1, p2))
        }
    }
}
