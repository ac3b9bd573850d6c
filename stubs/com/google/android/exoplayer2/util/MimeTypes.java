// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): MIME type helpers.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null) return C.TRACK_TYPE_UNKNOWN;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        if (mimeType.startsWith("text/") || mimeType.startsWith("application/x-subrip") || mimeType.startsWith("application/ttml")) return C.TRACK_TYPE_TEXT;
        if (mimeType.startsWith("application/id3")) return C.TRACK_TYPE_METADATA;
        return C.TRACK_TYPE_UNKNOWN;
    }

    public static String getVideoMediaMimeType(String codecs) {
        return mediaMimeType(codecs, "video/", "avc1", "avc3", "hev1", "hvc1", "vp8", "vp9", "av01");
    }

    public static String getAudioMediaMimeType(String codecs) {
        return mediaMimeType(codecs, "audio/", "mp4a", "ac-3", "ec-3", "opus", "vorbis", "flac");
    }

    /**
     * Returns the prefix plus the first known codec tag found in the comma-separated list, so
     * "avc1.64001F" gives "video/avc1", where ExoPlayer gives "video/avc".
     */
    private static String mediaMimeType(String codecs, String prefix, String... known) {
        if (codecs == null) return null;
        for (String codec : codecs.split(",")) {
            String name = codec.trim();
            for (String k : known) {
                if (name.startsWith(k)) return prefix + k;
            }
        }
        return null;
    }
}
