/*
 * Handles each incoming broadcast by wrapping the intent in a ControlsIntentTask and passing it,
 * with the base class's shared coroutine scope, to BuildersKt.d, but only when
 * ReceiverGuard.isBlocked() returns false.
 */
package com.elvatro.broadcastreceivers;

import android.content.Intent;

import com.elvatro.core.android.receiver.base.BaseBroadcastReceiver;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import guard.ReceiverGuard;

import broadcasts.ControlsIntentTask;

public final class ControlsBroadcastReceiver extends BaseBroadcastReceiver {

    @Override
    public final void handleIntent(Intent intent) {
        if (!ReceiverGuard.isBlocked()) {
            CoroutineScope scope = BaseBroadcastReceiver.coroutineScope;
            ControlsIntentTask block = new ControlsIntentTask(intent, null);
            
            BuildersKt.d(scope, null, null, block, 3, null);

        }
    }


}
