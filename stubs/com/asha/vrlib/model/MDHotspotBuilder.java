// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.model;

import android.content.Context;

import com.asha.vrlib.MDVRLibrary;

public class MDHotspotBuilder {
    public static MDHotspotBuilder create(MDVRLibrary.IImageLoadProvider provider) {
        return new MDHotspotBuilder();
    }

    public MDHotspotBuilder provider(Context context, int drawableRes) { return this; }
    public MDHotspotBuilder position(MDPosition position) { return this; }
}
