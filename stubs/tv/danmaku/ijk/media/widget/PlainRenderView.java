// Stand-in base for ijkplayer's SurfaceRenderView and TextureRenderView (not served): a plain view
// that draws nothing. Its "surface" exists while it is attached to a window: callbacks hear of it
// on attach, on size changes and on detach, and players get no display.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlainRenderView extends View implements IRenderView {
    private final CopyOnWriteArrayList<IRenderCallback> callbacks = new CopyOnWriteArrayList<>();
    final ISurfaceHolder holder = new Holder();
    private boolean created;

    public PlainRenderView(Context context) {
        super(context);
    }

    @Override public View getView() { return this; }
    /**
     * Always false here, unlike ijkplayer's SurfaceRenderView, which returns true.
     */
    @Override public boolean shouldWaitForResize() { return false; }
    /**
     * These setters ignore their arguments, whereas ijkplayer's views use them to measure the
     * view.
     */
    @Override public void setVideoSize(int videoWidth, int videoHeight) { }
    @Override public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) { }
    @Override public void setVideoRotation(int degree) { }
    @Override public void setAspectRatio(int aspectRatio) { }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        if (created) callback.onSurfaceCreated(holder, getWidth(), getHeight());
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        created = true;
        for (IRenderCallback callback : callbacks) callback.onSurfaceCreated(holder, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (created) for (IRenderCallback callback : callbacks) callback.onSurfaceChanged(holder, 0, w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        created = false;
        for (IRenderCallback callback : callbacks) callback.onSurfaceDestroyed(holder);
        super.onDetachedFromWindow();
    }

    private final class Holder implements ISurfaceHolder {
        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // Binding only clears the display, whereas ijkplayer's views hand the player their
            // surface to draw on.
            if (mp != null) mp.setDisplay(null);
        }

        @Override public IRenderView getRenderView() { return PlainRenderView.this; }
        @Override public SurfaceHolder getSurfaceHolder() { return null; }
        @Override public Surface openSurface() { return null; }
        @Override public SurfaceTexture getSurfaceTexture() { return null; }
    }
}
