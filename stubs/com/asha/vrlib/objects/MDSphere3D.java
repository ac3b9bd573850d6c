// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.objects;

import android.content.Context;

public class MDSphere3D extends MDAbsObject3D {
    @Override
    protected void executeLoad(Context context) {
    }
}
