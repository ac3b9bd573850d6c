/*
 * Runs a bound service that hands clients a Messenger. Incoming messages are processed by a
 * MessageHandler on a dedicated HandlerThread and passed to ServiceCallback. Each bind starts
 * clientLoop in the service's coroutine scope, and each unbind cancels that job. notifyClients
 * sends every update from the current StreamSession to a Messenger obtained through probeBlock
 * under a short timeout. Destroying the service cancels the scope and stops the handler thread's
 * looper.
 */
package com.elvatro.services

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import com.elvatro.models.BackgroundData
import components.ScopedService
import data.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch
import messaging.MessageHandler
import servicetasks.DispatcherFactory
import servicetasks.ServiceCallback
import servicetasks.clientLoop
import servicetasks.probeBlock
import sessions.StreamSession
import streaming.StreamingHub
import utils.AppUtils

class StreamingService : Service(), ScopedService {
    private val dispatcher: k0_2 by lazy(DispatcherFactory)

    // Messages are handled on a dedicated thread named after the creation time
    private val handler = MessageHandler(
        HandlerThread(System.nanoTime().toString()).apply { start() }.looper,
        ServiceCallback(this)
    )
    private val messenger = Messenger(this.handler)
    private val scope = CoroutineScope(Dispatchers.b())

    @Volatile
    private var job: Job? = null

    @Volatile
    private var replyMessenger: Messenger? = null

    /**
     * Sets the Bundle's class loader first so that the "background" parcelable can be unmarshalled
     * as BackgroundData. The result is null when that key is absent.
     */
    fun extractBackground(message: Message): BackgroundData? {
        val data = message.data
        return data.setClassLoader(BackgroundData::class.java.classLoader)
        .let {
            data.getParcelable<BackgroundData>("background")
        }
    }

    private suspend fun notifyClients() {
        // Updates are sent one at a time. If the timed probe yields null or a non-Messenger, the
        // cast throws; that exception, like any send failure, is reported, and the loop continues
        // with the next update.
        for (update in (StreamingHub.session as StreamSession).updates) {
            runCatching {
                val clientMessenger = runWithTimeout() as Messenger
                val message = Message.obtain(this.handler).apply {
                    data = Bundle().also {
                        it.putParcelable("background", update)
                    }

                    // Clearing replyTo gives the client no messenger to answer this update
                    // through.
                    replyTo = null
                }
                clientMessenger.send(message)
            }.exceptionOrNull()?.let { ErrorReporter.report(it) }
        }
    }

    private suspend fun runWithTimeout(): Any? {
        return AppUtils.withTimeoutMillis(118L, probeBlock(this))
    }

    override fun onBind(intent: Intent): IBinder {
        // Each bind launches a fresh clientLoop job and overwrites the stored reference. As a
        // result, onUnbind cancels only the most recently started job.
        val job = scope.launch(block = clientLoop(this))

        this.job = job
        return messenger.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        job?.cancel()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        // Cancelling the scope stops any loops still running before the handler thread's looper is
        // quit.
        scope.cancel()
        handler.looper.quit()
        super.onDestroy()
    }
}
