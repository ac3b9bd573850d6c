/*
 * Runs AppStartup with the context that the base class passes to its onInitialize hook.
 */
package com.elvatro.contentprovider;

import android.content.Context;

import com.elvatro.core.BaseContentProvider;

import startup.AppStartup;

public final class AudioContentProvider extends BaseContentProvider {
    @Override
    public final void onInitialize(Context context) {
        AppStartup.run(context);
    }
}
