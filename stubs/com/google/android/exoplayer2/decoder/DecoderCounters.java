// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): decoder statistics.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
