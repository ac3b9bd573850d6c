/*
 * Receives broadcast intents and, only for the "bindings" action, launches BindingsBlock on the
 * receiver's scope, handing it the intent and this receiver.
 */
package com.elvatro.broadcastreceivers

import android.content.Context
import android.content.Intent
import codecs.BindingsBlock
import com.elvatro.core.app.receivers.base.BaseReceiver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import utils.AppUtils

class CodecBroadcastReceiver : BaseReceiver() {
    override fun onIntentReceived(context: Context, intent: Intent) {
        if (intent.action == "bindings") {
            // When AppUtils.isRestricted() returns true, nothing is launched and the intent is
            // dropped without any other handling.
            if (!AppUtils.isRestricted()) {
                scopeProvider().launch(
                    block = BindingsBlock(intent, this)
                )
            }
        }
    }

    companion object {
        val intentChannel = Channel<Intent>(Channel.BUFFERED)
    }
}
