/*
 * Like the controls receiver: unless ReceiverGuard.isBlocked() returns true, each intent goes into
 * a ToolsIntentTask, which is passed with the base class's shared coroutine scope to BuildersKt.d.
 */
package com.elvatro.broadcastreceivers;

import android.content.Intent;

import com.elvatro.core.android.receiver.base.BaseBroadcastReceiver;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import guard.ReceiverGuard;

import broadcasts.ToolsIntentTask;

public final class ToolsBroadcastReceiver extends BaseBroadcastReceiver {

    @Override
    public final void handleIntent(Intent intent) {
        if (!ReceiverGuard.isBlocked()) {
            CoroutineScope scope = BaseBroadcastReceiver.coroutineScope;
            BuildersKt.d(scope, null, null, new ToolsIntentTask(intent, null), 3, null);
        }
    }
}
