// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): adaptive selection.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
    }
}
