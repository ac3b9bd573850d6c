// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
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

import java.util.ArrayList;
import java.util.List;

public class MDVRLibrary {
    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int INTERACTIVE_MODE_CARDBORAD_MOTION = 4;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;

    private final Builder builder;
    private final List<MDAbsPlugin> plugins = new ArrayList<>();
    private int displayMode;
    private int interactiveMode;
    private int projectionMode;
    private boolean antiDistortion;

    private MDVRLibrary(Builder builder) {
        this.builder = builder;
        this.displayMode = builder.displayMode;
        this.interactiveMode = builder.interactiveMode;
        this.projectionMode = builder.projectionMode;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public int getDisplayMode() { return displayMode; }
    public int getInteractiveMode() { return interactiveMode; }
    public int getProjectionMode() { return projectionMode; }
    public boolean isAntiDistortionEnabled() { return antiDistortion; }
    public List<MDAbsPlugin> getPlugins() { return plugins; }

    public void addPlugin(MDAbsPlugin plugin) { plugins.add(plugin); }
    public void switchDisplayMode(Activity activity, int mode) { displayMode = mode; }
    public void switchInteractiveMode(Activity activity, int mode) { interactiveMode = mode; }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
        if (builder.projectionFactory != null) builder.projectionFactory.createStrategy(mode);
    }

    public void setAntiDistortionEnabled(boolean enabled) { antiDistortion = enabled; }
    public void notifyPlayerChanged() { }
    public void onResume(Context context) { }
    public void onPause(Context context) { }
    public void onDestroy() { plugins.clear(); }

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
        float onFilterPitch(float input);
        float onFilterYaw(float input);
        float onFilterRoll(float input);
    }

    public static class DirectorFilterAdatper implements IDirectorFilter {
        @Override public float onFilterPitch(float input) { return input; }
        @Override public float onFilterYaw(float input) { return input; }
        @Override public float onFilterRoll(float input) { return input; }
    }

    public static class Builder {
        final Activity activity;
        int displayMode = DISPLAY_MODE_NORMAL;
        int interactiveMode = INTERACTIVE_MODE_MOTION;
        int projectionMode = 201;
        int motionDelay;
        BarrelDistortionConfig barrelDistortionConfig;
        MD360DirectorFactory directorFactory;
        IDirectorFilter directorFilter;
        IMDProjectionFactory projectionFactory;
        INotSupportCallback notSupportCallback;
        IOnSurfaceReadyCallback surfaceReadyCallback;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder displayMode(int mode) { displayMode = mode; return this; }
        public Builder interactiveMode(int mode) { interactiveMode = mode; return this; }
        public Builder projectionMode(int mode) { projectionMode = mode; return this; }
        public Builder motionDelay(int delay) { motionDelay = delay; return this; }
        public Builder barrelDistortionConfig(BarrelDistortionConfig config) { barrelDistortionConfig = config; return this; }
        public Builder directorFactory(MD360DirectorFactory factory) { directorFactory = factory; return this; }
        public Builder directorFilter(IDirectorFilter filter) { directorFilter = filter; return this; }
        public Builder projectionFactory(IMDProjectionFactory factory) { projectionFactory = factory; return this; }
        public Builder ifNotSupport(INotSupportCallback callback) { notSupportCallback = callback; return this; }
        public Builder asVideo(IOnSurfaceReadyCallback callback) { surfaceReadyCallback = callback; return this; }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            return new MDVRLibrary(this);
        }
    }
}
