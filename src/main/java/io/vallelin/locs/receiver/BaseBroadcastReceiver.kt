package io.vallelin.locs.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.utils.ThreadUtils

/**
 * Base class for BroadcastReceivers. It provides the boiler plate code
 * for executing `doOnReceive` in a background thread and starting up the SDK
 * if needed.
 * */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {

    abstract fun doOnReceive(context: Context?, intent: Intent?)

    /**
     * Asynchronously runs `doOnReceive` by executing it through [ThreadUtils].
     *
     * @param context The [Context][android.content.Context] in which the receiver is running.
     * @param intent  The [Intent][android.content.Intent] being received.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        // onReceive returns at once and doOnReceive runs later on a ThreadUtils thread, so
        // subclasses cannot assume they run on the main thread.
        ThreadUtils.execute {

            handleOnReceive(context, intent)
        }
    }

    /**
     * 1. Starts the SDK if needed
     * 2. Makes the call to `doOnReceive`
     * @param context - as in [onReceive]
     * @param intent - as in [onReceive]
     */
    fun handleOnReceive(context: Context?, intent: Intent?) {

        // With a null context the SDK is not started, but doOnReceive is still called and must
        // handle the nulls itself.
        if (context != null) { // start the sdk
            EntityFinder.initIfNeeded(context)
        }

        doOnReceive(context, intent)
    }

}
