// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.strategy.projection;

import android.content.Context;

import com.asha.vrlib.model.MDPosition;
import com.asha.vrlib.objects.MDAbsObject3D;
import com.asha.vrlib.objects.MDObject3DHelper;
import com.asha.vrlib.objects.MDSphere3D;

public class SphereProjection extends AbsProjectionStrategy {
    private MDAbsObject3D object3D;

    @Override public MDAbsObject3D getObject3D() { return object3D; }
    @Override public MDPosition getModelPosition() { return MDPosition.newInstance(); }

    @Override
    public void turnOnInGL(Context context) {
        object3D = new MDSphere3D();
        MDObject3DHelper.loadObj(context, object3D);
    }
}
