// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.plugins.MDAbsPlugin;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.texture.MD360BitmapTexture;

/**
 * Keeps the builder's display mode and any later switched mode for the getters; every other
 * option, plugin and lifecycle call is accepted and dropped.
 */
public class MDVRLibrary {
    private final Builder builder;
    private int displayMode;
    private int projectionMode;

    private MDVRLibrary(Builder builder) {
        this.builder = builder;
        this.displayMode = builder.displayMode;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public int getDisplayMode() { return displayMode; }
    public int getProjectionMode() { return projectionMode; }

    public void addPlugin(MDAbsPlugin plugin) { }
    public void switchDisplayMode(Activity activity, int mode) { displayMode = mode; }
    public void switchInteractiveMode(Activity activity, int mode) { }

    /**
     * Only asks a set projection factory for a strategy and then drops it, so nothing is turned on
     * in GL.
     */
    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
        if (builder.projectionFactory != null) builder.projectionFactory.createStrategy(mode);
    }

    public void setAntiDistortionEnabled(boolean enabled) { }
    public void notifyPlayerChanged() { }
    public void onResume(Context context) { }
    public void onPause(Context context) { }
    public void onDestroy() { }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface IImageLoadProvider {
        void onProvideBitmap(Uri uri, MD360BitmapTexture.Callback callback);
    }

    public interface IDirectorFilter {
    }

    public static class DirectorFilterAdatper implements IDirectorFilter {
    }

    public static class Builder {
        int displayMode;
        IMDProjectionFactory projectionFactory;

        private Builder() {
        }

        public Builder displayMode(int mode) { displayMode = mode; return this; }
        public Builder interactiveMode(int mode) { return this; }
        public Builder motionDelay(int delay) { return this; }
        public Builder barrelDistortionConfig(BarrelDistortionConfig config) { return this; }
        public Builder directorFactory(MD360DirectorFactory factory) { return this; }
        public Builder directorFilter(IDirectorFilter filter) { return this; }
        public Builder projectionFactory(IMDProjectionFactory factory) { projectionFactory = factory; return this; }
        public Builder ifNotSupport(INotSupportCallback callback) { return this; }
        public Builder asVideo(IOnSurfaceReadyCallback callback) { return this; }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            return new MDVRLibrary(this);
        }
    }
}
