// Stand-in for the Google Cast framework (play-services-cast-framework, not served); the receiver is
// a device. The one session records what was loaded on it.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int CONNECTED = 4;

    private CastState() {}
}
