// Stand-in for ijkplayer-java's AndroidTrackInfo and AndroidMediaFormat (not served): a track that
// Android's media framework describes with a MediaFormat, read through ijk's "ijk-*-ui" keys.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;
import android.media.MediaPlayer;

public class AndroidTrackInfo implements ITrackInfo, IMediaFormat {
    private final int type;
    private final String language;
    private final MediaFormat format;

    public AndroidTrackInfo(MediaPlayer.TrackInfo track) {
        this(track.getTrackType(), track.getLanguage(), track.getFormat());
    }

    /** A track that android.media.MediaExtractor read: its type follows its MIME type. */
    public AndroidTrackInfo(MediaFormat format) {
        this(typeOf(format.getString(MediaFormat.KEY_MIME)), format.getString(MediaFormat.KEY_LANGUAGE), format);
    }

    private AndroidTrackInfo(int type, String language, MediaFormat format) {
        this.type = type;
        this.language = language;
        this.format = format;
    }

    private static int typeOf(String mime) {
        if (mime == null) return MEDIA_TRACK_TYPE_UNKNOWN;
        if (mime.startsWith("video/")) return MEDIA_TRACK_TYPE_VIDEO;
        if (mime.startsWith("audio/")) return MEDIA_TRACK_TYPE_AUDIO;
        return mime.startsWith("text/") ? MEDIA_TRACK_TYPE_TIMEDTEXT : MEDIA_TRACK_TYPE_UNKNOWN;
    }

    @Override public IMediaFormat getFormat() { return this; }
    @Override public String getLanguage() { return language; }
    @Override public int getTrackType() { return type; }
    @Override public String getInfoInline() { return String.valueOf(format); }
    /**
     * A key the format lacks gives 0 in this stub, whereas ijkplayer's AndroidMediaFormat calls
     * MediaFormat.getInteger without a default, which throws.
     */
    @Override public int getInteger(String name) { return format == null ? 0 : format.getInteger(name, 0); }

    @Override
    public String getString(String name) {
        switch (name) {
            case "ijk-codec-name-ui": return text(MediaFormat.KEY_MIME);
            case "ijk-resolution-ui": return text(MediaFormat.KEY_WIDTH) + " x " + text(MediaFormat.KEY_HEIGHT);
            case "ijk-frame-rate-ui": return text(MediaFormat.KEY_FRAME_RATE);
            case "ijk-bit-rate-ui": return text(MediaFormat.KEY_BIT_RATE);
            case "ijk-sample-rate-ui": return text(MediaFormat.KEY_SAMPLE_RATE) + " Hz";
            case "ijk-channel-ui": return text(MediaFormat.KEY_CHANNEL_COUNT);
            default: return "N/A";
        }
    }

    private String text(String key) {
        Object value = format == null || !format.containsKey(key) ? null
                : MediaFormat.KEY_MIME.equals(key) ? format.getString(key) : format.getNumber(key);
        return value == null ? "N/A" : value.toString();
    }
}
