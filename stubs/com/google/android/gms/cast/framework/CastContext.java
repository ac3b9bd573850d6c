// Stand-in for the Google Cast framework (play-services-cast-framework, not served); the receiver is
// a device. The one session records what was loaded on it.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {}

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext();
        return instance;
    }

    public int getCastState() { return CastState.CONNECTED; }

    public SessionManager getSessionManager() { return sessionManager; }
}
