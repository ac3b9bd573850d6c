// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): transport stream reader flags.
package com.google.android.exoplayer2.extractor.ts;

public final class DefaultTsPayloadReaderFactory {
    public static final int FLAG_ALLOW_NON_IDR_KEYFRAMES = 1;
}
