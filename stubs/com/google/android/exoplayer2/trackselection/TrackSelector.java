// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): chooses tracks.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {
    /** Selects the tracks to play from the track groups of each renderer (one array per renderer). */
    public abstract TrackSelectionArray selectTracks(TrackGroupArray[] rendererTrackGroups);
}
