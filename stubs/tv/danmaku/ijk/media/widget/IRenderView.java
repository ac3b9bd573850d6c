// Stand-in for the IRenderView of ijkplayer's widget sources (not served): a view the player
// renders to, reporting its surface to callbacks.
package tv.danmaku.ijk.media.widget;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {
    View getView();
    boolean shouldWaitForResize();
    void setVideoSize(int videoWidth, int videoHeight);
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);
    void setVideoRotation(int degree);
    /**
     * Unlike ijkplayer's IRenderView, this stub declares no AR_ aspect-ratio constants, so the int
     * passed here has no named values.
     */
    void setAspectRatio(int aspectRatio);
    void addRenderCallback(IRenderCallback callback);
    void removeRenderCallback(IRenderCallback callback);

    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp);
        IRenderView getRenderView();
        SurfaceHolder getSurfaceHolder();
        Surface openSurface();
        SurfaceTexture getSurfaceTexture();
    }

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);
        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);
        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
