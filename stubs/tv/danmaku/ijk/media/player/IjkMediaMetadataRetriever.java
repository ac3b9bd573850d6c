// Stand-in for the IjkMediaMetadataRetriever of the app's ijkplayer-java fork (not served; its
// FFmpeg engine is native): a plain retriever that reads no metadata and grabs no frame.
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;

public class IjkMediaMetadataRetriever {
    public IjkMediaMetadataRetriever(IjkLibLoader libLoader) {
    }

    public void setDataSource(String path) {
    }

    public String extractMetadata(String key) {
        return null;
    }

    public Bitmap getFrameAtTime(long timeUs) {
        return null;
    }

    public void release() {
    }
}
