// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.model;

public class MDPosition {
    public static MDPosition newInstance() { return new MDPosition(); }

    public MDPosition setX(float x) { return this; }
    public MDPosition setY(float y) { return this; }
    public MDPosition setZ(float z) { return this; }
    public MDPosition setAngleX(float angleX) { return this; }
    public MDPosition setAngleY(float angleY) { return this; }
    public MDPosition setYaw(float yaw) { return this; }
}
