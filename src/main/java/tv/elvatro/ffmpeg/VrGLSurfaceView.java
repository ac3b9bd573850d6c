/*
 * Hosts an MDVRLibrary renderer in a GLSurfaceView and exposes it as an IRenderView, so an ijk
 * player can draw video into the Surface that the library supplies. setup hands a SurfaceCallback
 * to the builder as the video surface-ready callback and then builds the renderer against this
 * view. Render callbacks added through addRenderCallback are kept in that SurfaceCallback, which
 * tracks the latest SurfaceHolder, Surface and size. On each surface event it posts a fresh
 * RenderHolder snapshot to the registered callbacks on the main thread, and
 * RenderHolder.bindToMediaPlayer attaches the stored Surface to a player. resume, pause and
 * destroy forward lifecycle calls to the renderer.
 */
package tv.elvatro.ffmpeg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.asha.vrlib.MDVRLibrary;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;
import tv.danmaku.ijk.media.widget.IRenderView;

@SuppressLint("ViewConstructor")
public class VrGLSurfaceView extends GLSurfaceView implements IRenderView {
    private SurfaceCallback surfaceCallback;
    private MDVRLibrary renderer;

    public VrGLSurfaceView(Activity activity, MDVRLibrary.Builder builder) {
        super(activity);
        setup(builder);
    }

    private void setup(MDVRLibrary.Builder builder) {
        // The callback must exist before asVideo registers it, and build(this) runs last so the
        // renderer is created with that callback and bound to this view.
        surfaceCallback = new SurfaceCallback(this);
        builder.asVideo(surfaceCallback);
        renderer = builder.build(this);

        SurfaceHolder surfaceHolder = getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        // NOTES: Disable Touch Listener.
        getView().setOnTouchListener(null);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The aspect ratio, video size, sample aspect ratio and rotation reported by the player are
     * ignored, so layout size comes only from onMeasure below.
     */
    @Override
    public void setAspectRatio(int aspectRatio) {
        // do nothing ...
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // do nothing ...
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // do nothing ...
    }

    @Override
    public void setVideoRotation(int degree) {
        // do nothing ...
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        // Delegates to SurfaceCallback, which also replays the current surface state to the new
        // callback straight away.
        surfaceCallback.addCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        surfaceCallback.removeCallback(callback);
    }

    public void destroy() {
        renderer.onDestroy();
    }

    public SurfaceCallback getSurfaceCallback() {
        return surfaceCallback;
    }

    public MDVRLibrary getVRLibrary() {
        return renderer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // width is derived from the measured height at a 16:9 ratio
        int measuredHeight = getMeasuredHeight();
        // Width follows the measured height at 16:9 and ignores the width spec: a measured height
        // of 1080 gives 1920, and 720 gives 1280.
        int measuredWidth = (int) (measuredHeight * 1.77777778f);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void resume() {

        renderer.onResume(getContext());
    }

    public void pause() {

        renderer.onPause(getContext());
    }

    /**
     * Accessibility nodes and events report this class's name as their class name.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            info.setClassName(VrGLSurfaceView.class.getName());
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(VrGLSurfaceView.class.getName());
    }

//<editor-fold desc="SurfaceCallback">

    private static final class SurfaceCallback implements MDVRLibrary.IOnSurfaceReadyCallback, android.view.SurfaceHolder.Callback {
        /**
         * Each registered render callback maps to itself, so the map acts as a set and a duplicate
         * add keeps one entry; because the map is concurrent, posted runnables can iterate it
         * while callbacks are added or removed.
         */
        private Map<IRenderCallback, Object> callbacks = new ConcurrentHashMap<>();
        /**
         * Held weakly so the callback does not keep the view alive, which means a RenderHolder can
         * be built with a null view.
         */
        private WeakReference<VrGLSurfaceView> viewRef;
        private SurfaceHolder holder;
        private Surface surface;
        /**
         * Notifications from surface events are posted to the main thread, whatever thread raised
         * the event.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private int width;
        private int height;
        private boolean hasSize;
        private int format;

        public SurfaceCallback(VrGLSurfaceView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
            this.hasSize = false;
            this.format = 0;
            this.width = 0;
            this.height = 0;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    RenderHolder renderHolder = new RenderHolder(viewRef.get(), SurfaceCallback.this.holder, SurfaceCallback.this.surface);
                    for (IRenderCallback callback : callbacks.keySet()) {
                        callback.onSurfaceCreated(renderHolder, 0, 0);
                    }
                }
            });
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, final int format, final int width, final int height) {
            this.holder = holder;
            this.hasSize = true;
            this.format = format;
            this.width = width;
            this.height = height;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    RenderHolder renderHolder = new RenderHolder(viewRef.get(), SurfaceCallback.this.holder, SurfaceCallback.this.surface);
                    for (IRenderCallback callback : callbacks.keySet()) {
                        callback.onSurfaceChanged(renderHolder, format, width, height);
                    }
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.surface = null;
            this.holder = null;
            this.hasSize = false;
            this.format = 0;
            this.width = 0;
            this.height = 0;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    RenderHolder renderHolder = new RenderHolder(viewRef.get(), SurfaceCallback.this.holder, SurfaceCallback.this.surface);
                    for (IRenderCallback callback : callbacks.keySet()) {
                        callback.onSurfaceDestroyed(renderHolder);
                    }
                }
            });
        }

        /**
         * Replays state synchronously on the caller's thread. After surfaceChanged(holder, fmt,
         * 1920, 1080), a newly added callback gets onSurfaceCreated with 1920 by 1080 and then
         * onSurfaceChanged. Replay depends on holder, so nothing is replayed if only
         * onSurfaceReady has run.
         */
        public void addCallback(IRenderCallback callback) {
            callbacks.put(callback, callback);
            RenderHolder holder = new RenderHolder(viewRef.get(), this.holder, this.surface);
            if (this.holder != null) {
                callback.onSurfaceCreated(holder, width, height);
            }

            if (hasSize) {
                callback.onSurfaceChanged(holder, format, width, height);
            }
        }

        public void removeCallback(IRenderCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void onSurfaceReady(Surface surface) {
            this.surface = surface;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RenderHolder renderHolder = new RenderHolder(viewRef.get(), SurfaceCallback.this.holder, SurfaceCallback.this.surface);
                    for (IRenderCallback callback : callbacks.keySet()) {
                        callback.onSurfaceCreated(renderHolder, width, height);
                    }
                }
            });
        }
    }
//</editor-fold>

//<editor-fold desc="RenderHolder">

    private static final class RenderHolder implements IRenderView.ISurfaceHolder {
        private VrGLSurfaceView view;
        private SurfaceHolder holder;
        private Surface surface;

        /**
         * A snapshot of view, holder and surface taken at construction; later changes in
         * SurfaceCallback do not update it.
         */
        public RenderHolder(VrGLSurfaceView view, SurfaceHolder holder, Surface surface) {
            this.view = view;
            this.holder = holder;
            this.surface = surface;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // A null player is ignored. On Jelly Bean and later, a player that is also an
            // ISurfaceTextureHolder has its texture cleared before the stored Surface is set, and
            // that Surface may itself be null.
            if (mp != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (mp instanceof ISurfaceTextureHolder) {
                        ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) mp;
                        textureHolder.setSurfaceTexture(null);
                    }
                }
                mp.setSurface(surface);
            }
        }

        @Override
        public IRenderView getRenderView() {
            return view;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return holder;
        }

        @Override
        public Surface openSurface() {
            return surface;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            // No SurfaceTexture is exposed; video reaches the player only through the Surface.
            return null;
        }
    }
//</editor-fold>
}
