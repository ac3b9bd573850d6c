// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): a source of media.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
