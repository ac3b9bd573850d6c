// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
package com.asha.vrlib.model;

public class BarrelDistortionConfig {
    private boolean defaultEnabled;
    private float scale = 0.95f;

    public BarrelDistortionConfig setDefaultEnabled(boolean enabled) { defaultEnabled = enabled; return this; }
    public BarrelDistortionConfig setScale(float scale) { this.scale = scale; return this; }
    public boolean isDefaultEnabled() { return defaultEnabled; }
    public float getScale() { return scale; }
}
