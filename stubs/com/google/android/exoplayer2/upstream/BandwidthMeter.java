// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): estimates bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
