// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): reads media data.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
