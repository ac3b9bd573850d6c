// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.objects;

import android.content.Context;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class MDAbsObject3D {
    protected abstract void executeLoad(Context context);

    public void setVerticesBuffer(int index, FloatBuffer buffer) { }
    public void setTexCoordinateBuffer(int index, FloatBuffer buffer) { }
    public void setIndicesBuffer(ShortBuffer buffer) { }
    public void setNumIndices(int numIndices) { }
}
