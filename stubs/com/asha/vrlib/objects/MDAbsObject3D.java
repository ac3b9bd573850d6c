// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
package com.asha.vrlib.objects;

import android.content.Context;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class MDAbsObject3D {
    private final FloatBuffer[] vertices = new FloatBuffer[2];
    private final FloatBuffer[] texCoordinates = new FloatBuffer[2];
    private ShortBuffer indices;
    private int numIndices;

    protected abstract void executeLoad(Context context);

    public void setVerticesBuffer(int index, FloatBuffer buffer) { vertices[index] = buffer; }
    public void setTexCoordinateBuffer(int index, FloatBuffer buffer) { texCoordinates[index] = buffer; }
    public void setIndicesBuffer(ShortBuffer buffer) { indices = buffer; }
    public void setNumIndices(int numIndices) { this.numIndices = numIndices; }
    public FloatBuffer getVerticesBuffer(int index) { return vertices[index]; }
    public FloatBuffer getTexCoordinateBuffer(int index) { return texCoordinates[index]; }
    public ShortBuffer getIndicesBuffer() { return indices; }
    public int getNumIndices() { return numIndices; }
}
