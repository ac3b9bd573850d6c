// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

public class StereoSphereProjection extends SphereProjection {
    protected final MDDirection direction;

    public StereoSphereProjection(MDDirection direction) {
        this.direction = direction;
    }
}
