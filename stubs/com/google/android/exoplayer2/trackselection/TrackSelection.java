// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): a selected track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

public interface TrackSelection {
    Format getSelectedFormat();

    interface Factory {
    }
}
