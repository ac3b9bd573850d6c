// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
package com.asha.vrlib.objects;

import android.content.Context;

import com.asha.vrlib.strategy.projection.PlaneProjection;

public class MDPlane extends MDAbsObject3D {
    private final PlaneProjection.PlaneScaleCalculator calculator;

    public MDPlane(PlaneProjection.PlaneScaleCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    protected void executeLoad(Context context) {
    }
}
