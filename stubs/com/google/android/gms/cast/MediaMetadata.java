// Stand-in for the Google Cast framework (play-services-cast-framework, not served); the receiver is
// a device. The one session records what was loaded on it.
package com.google.android.gms.cast;

import android.os.Bundle;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final Bundle values = new Bundle();

    public MediaMetadata(int mediaType) { }

    public void putString(String key, String value) { values.putString(key, value); }

    public String getString(String key) { return values.getString(key); }
}
