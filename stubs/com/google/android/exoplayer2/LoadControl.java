// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): buffering policy.
package com.google.android.exoplayer2;

public interface LoadControl {
}
