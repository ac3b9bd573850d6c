// Stand-in for ijkplayer's IjkMediaMetadataRetriever (ijkplayer-java is not served): the members
// media.MediaScanner calls, handing on to the platform's MediaMetadataRetriever.
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class IjkMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public IjkMediaMetadataRetriever(IjkLibLoader libLoader) {
    }

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public String extractMetadata(String key) {
        switch (key) {
            case "duration":
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            case "title":
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            default:
                return null;
        }
    }

    public Bitmap getFrameAtTime(long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
        }
    }
}
