// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib;

public class MD360Director {
    protected MD360Director(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setDeltaX(float deltaX) { }
    public void setDeltaY(float deltaY) { }
    public void updateSensorMatrix(float[] sensorMatrix) { }

    public static class Builder {
        public Builder setNearScale(float scale) { return this; }

        public MD360Director build() {
            return new MD360Director(this);
        }
    }
}
