/*
 * On every broadcast, builds a new VideoIntentTask from null instead of the intent and hands it,
 * with the base class's shared coroutine scope, to BuildersKt.d, with no guard check.
 */
package com.elvatro.broadcastreceivers;

import android.content.Intent;

import com.elvatro.core.android.receiver.base.BaseBroadcastReceiver;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import video.VideoIntentTask;

public final class VideoBroadcastReceiver extends BaseBroadcastReceiver {

    @Override
    public final void handleIntent(Intent intent) {
        CoroutineScope scope = BaseBroadcastReceiver.coroutineScope;
        BuildersKt.d( scope , null, null, new VideoIntentTask(null), 3, null);
    }


}
