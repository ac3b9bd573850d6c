// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): a track's format.
package com.google.android.exoplayer2;

/**
 * These fields are writable here, while the library's are final.
 */
public final class Format {
    public static final int NO_VALUE = -1;

    public String language;
    public String sampleMimeType;
    public String codecs;
    public int bitrate = NO_VALUE;
    public int width = NO_VALUE;
    public int height = NO_VALUE;
    public float frameRate = NO_VALUE;
    public int channelCount = NO_VALUE;
    public int sampleRate = NO_VALUE;
}
