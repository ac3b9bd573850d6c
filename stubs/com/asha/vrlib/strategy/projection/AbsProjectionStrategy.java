// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.strategy.projection;

import android.content.Context;

import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.model.MDPosition;
import com.asha.vrlib.objects.MDAbsObject3D;

public abstract class AbsProjectionStrategy {
    public abstract MDAbsObject3D getObject3D();
    public abstract MDPosition getModelPosition();
    public abstract void turnOnInGL(Context context);
    public boolean isSupport(Context context) { return true; }
    public MD360DirectorFactory hijackDirectorFactory() { return null; }
}
