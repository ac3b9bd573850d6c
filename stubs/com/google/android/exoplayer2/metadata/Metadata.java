// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): timed metadata.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
