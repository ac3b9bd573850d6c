// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): the selected tracks.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
    }

    public TrackSelection[] getAll() {
        return trackSelections.clone();
    }
}
