// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): chooses tracks.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
