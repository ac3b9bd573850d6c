// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.objects;

import android.content.Context;

import com.asha.vrlib.strategy.projection.PlaneProjection;

public class MDPlane extends MDAbsObject3D {
    public MDPlane(PlaneProjection.PlaneScaleCalculator calculator) {
    }

    @Override
    protected void executeLoad(Context context) {
    }
}
