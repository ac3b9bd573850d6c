// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): speed and pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
    }
}
