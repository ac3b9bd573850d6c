/*
 * Decides on each broadcast whether to start the SDK through initializeIfEnabled with the
 * application context. A package-replaced action qualifies by itself, while a power connected or
 * disconnected action qualifies only when the work settings enable initializeOnPwrConn; other
 * actions, or a null context, intent or action, do nothing.
 */
package io.vallelin.locs.receiver

import android.content.Context
import android.content.Intent
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.MainConfigUtil

/**
 * BroadcastReceiver for initializing the SDK.
 *
 * Receives:
 *
 *  - [Intent.ACTION_POWER_CONNECTED][android.content.Intent.ACTION_POWER_CONNECTED]
 *  - [Intent.ACTION_POWER_DISCONNECTED][android.content.Intent.ACTION_POWER_DISCONNECTED]
 *  - [Intent.ACTION_MY_PACKAGE_REPLACED][android.content.Intent.ACTION_MY_PACKAGE_REPLACED]
 */
class InitializeReceiver : BaseBroadcastReceiver() {

    override fun doOnReceive(context: Context?, intent: Intent?) {

        val intentAction = intent?.action

        if (context != null && intent != null
            && intentAction != null && shouldInitialize(context, intentAction)) {

            AndroidValleLinImpl.initializeIfEnabled(context.applicationContext)
        }

    }

    fun shouldInitialize(context: Context, intentAction: String): Boolean {

        return intentAction == Intent.ACTION_MY_PACKAGE_REPLACED
                || isPwrInitAllowed(context, intentAction)
    }

    fun isPwrInitAllowed(context: Context, intentAction: String): Boolean {

        // The list check runs first, so the settings are read only for the two power actions.
        return POWER_ACTIONS.contains(intentAction) &&
                MainConfigUtil.provideWorkSettings(context).initializeOnPwrConn
    }

    companion object {

        private val POWER_ACTIONS = listOf(
            Intent.ACTION_POWER_CONNECTED,
            Intent.ACTION_POWER_DISCONNECTED
        )
    }
}
