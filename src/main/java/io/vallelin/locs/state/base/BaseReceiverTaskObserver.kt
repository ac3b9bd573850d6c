package io.vallelin.locs.state.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.wireless.utils.tryOnNext
import java.util.concurrent.TimeUnit

/**
 * This implementation is useful for scenarios in which an existing task call
 * results in a [BroadcastReceiver][android.content.BroadcastReceiver] being triggered.
 * As an example, if your task is a call to [FusedLocationProviderClient.requestLocationUpdates]
 * -- the receiver will only be triggered once that call is complete, and the
 * task will resolve, sending back any generated [Location][android.location.Location].
 */
abstract class BaseReceiverTaskObserver<TASK_RESULT, RESULT>(
    val context: Context = ContextProvider.applicationContext,
    timeoutMillis: Long = TimeUnit.SECONDS.toMillis(15),
    val isTest: Boolean = false
) : BaseTaskObserver<TASK_RESULT, RESULT>(timeoutMillis), ReceiverContract {

    /**
     * In tests, results are handled on the broadcasting thread so they complete synchronously;
     * otherwise they move to a ThreadUtils thread.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isTest) onReceivedSync(intent) else onReceived(intent)
        }
    }

    /**
     * First awaits the task through [BaseTaskObserver.onObservableCreate],
     * then registers the receiver.
     */
    override fun onObservableCreate(emitter: ObservableEmitter<RESULT>) {
        super.onObservableCreate(emitter)
        // Registration uses the same context field as the unregister in the cleanup action, so the
        // two always match.
        registerReceiver(context)
    }

    /**
     * Handles what should happen onReceive -- in this case, it'll convert our
     * [Intent][android.content.Intent] to our desired result, and if valid, it will
     * result in calling [tryOnNext] back on the current value of [emitter], which was
     * set in [BaseObservable.observeUpdates].
     */
    fun onReceived(intent: Intent?) {
        ThreadUtils.execute { onReceivedSync(intent) }
    }

    fun onReceivedSync(intent: Intent?) {
        // A null conversion is dropped: neither handleResult nor the emitter sees it.
        convert(intent)?.let { result ->

            handleResult(result)

            // emitter is null until the first subscription, so earlier results reach only
            // handleResult.
            emitter?.let { nonNullEmitter ->
                nonNullEmitter.tryOnNext(result)
            }

        }
    }

    /**
     * Handles `convert` result synchronously. By default, there is no handling.
     */
    open fun handleResult(result: RESULT) {}

    /**
     * Convert the [Intent] into your desired [RESULT].
     */
    abstract fun convert(intent: Intent?): RESULT?

    override fun provideDisposableAction(emitter: ObservableEmitter<RESULT>) = Action {
        // Disposal unregisters the receiver, so no results are delivered after the subscriber
        // leaves.
        unregisterReceiver(context)
    }

    /**
     * The same instance must be returned on every call, or unregistering would not match the
     * registered receiver.
     */
    override fun provideReceiver(): BroadcastReceiver = receiver
}
