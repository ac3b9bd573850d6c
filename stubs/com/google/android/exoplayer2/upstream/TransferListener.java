// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): hears of data transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
