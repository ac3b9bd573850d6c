package io.vallelin.locs.state.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import io.vallelin.locs.common.utils.tryCatchThrowable

interface ReceiverContract {

    fun provideIntentFilter(): IntentFilter

    fun provideReceiver(): BroadcastReceiver

    /**
     * Call within [BaseObservable.onObservableCreate] to allow for starting
     * up the receiver, pass the receiver you've initialized
     * in your [Observer], and provide the necessary
     * [IntentFilter].
     */
    fun registerReceiver(context: Context?) {

        // A null context skips registration without any error.
        tryCatchThrowable {

            context?.registerReceiver(
                provideReceiver(),
                provideIntentFilter())
        }
    }

    /**
     * Call within the [BaseReceiverTaskObserver.provideDisposableAction]
     * to unregister the receiver during cleanup code.
     */
    fun unregisterReceiver(context: Context?) {

        tryCatchThrowable {

            // Android throws IllegalArgumentException for a receiver that was never registered,
            // such as disposal after a failed registration; the wrapper covers that case.
            context?.unregisterReceiver(provideReceiver())
        }
    }
}
