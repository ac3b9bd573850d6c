// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): makes a source for a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSourceFactory {
    MediaSource createMediaSource(Uri uri);
}
