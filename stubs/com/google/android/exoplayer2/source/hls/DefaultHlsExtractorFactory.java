// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): makes HLS segment extractors with its flags.
package com.google.android.exoplayer2.source.hls;

public final class DefaultHlsExtractorFactory implements HlsExtractorFactory {
    public DefaultHlsExtractorFactory(int payloadReaderFactoryFlags, boolean exposeCea608WhenMissingDeclarations) {
    }
}
