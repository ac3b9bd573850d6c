// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): makes HLS segment extractors.
package com.google.android.exoplayer2.source.hls;

public interface HlsExtractorFactory {
}
