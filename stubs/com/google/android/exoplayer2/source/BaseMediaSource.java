// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): a source of media at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource implements MediaSource {
    public final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }
}
