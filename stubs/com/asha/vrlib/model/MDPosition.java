// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
package com.asha.vrlib.model;

public class MDPosition {
    private float x, y, z, angleX, angleY, yaw;

    public static MDPosition newInstance() { return new MDPosition(); }

    public MDPosition setX(float x) { this.x = x; return this; }
    public MDPosition setY(float y) { this.y = y; return this; }
    public MDPosition setZ(float z) { this.z = z; return this; }
    public MDPosition setAngleX(float angleX) { this.angleX = angleX; return this; }
    public MDPosition setAngleY(float angleY) { this.angleY = angleY; return this; }
    public MDPosition setYaw(float yaw) { this.yaw = yaw; return this; }
    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }
    public float getAngleX() { return angleX; }
    public float getAngleY() { return angleY; }
    public float getYaw() { return yaw; }
}
