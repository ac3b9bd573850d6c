// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
package com.asha.vrlib;

public class MD360Director {
    private float nearScale;
    private float deltaX;
    private float deltaY;

    protected MD360Director(Builder builder) {
        nearScale = builder.nearScale;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getNearScale() { return nearScale; }
    public void setDeltaX(float deltaX) { this.deltaX = deltaX; }
    public void setDeltaY(float deltaY) { this.deltaY = deltaY; }
    public void updateSensorMatrix(float[] sensorMatrix) { }

    public static class Builder {
        float nearScale;

        public Builder setNearScale(float scale) { nearScale = scale; return this; }

        public MD360Director build() {
            return new MD360Director(this);
        }
    }
}
