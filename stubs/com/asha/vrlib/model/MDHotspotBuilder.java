// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the modes and settings it is given.
package com.asha.vrlib.model;

import android.content.Context;

import com.asha.vrlib.MDVRLibrary;

public class MDHotspotBuilder {
    public final MDVRLibrary.IImageLoadProvider imageLoadProvider;
    public int drawableRes;
    public MDPosition position;

    private MDHotspotBuilder(MDVRLibrary.IImageLoadProvider provider) {
        imageLoadProvider = provider;
    }

    public static MDHotspotBuilder create(MDVRLibrary.IImageLoadProvider provider) {
        return new MDHotspotBuilder(provider);
    }

    public MDHotspotBuilder provider(Context context, int drawableRes) { this.drawableRes = drawableRes; return this; }
    public MDHotspotBuilder position(MDPosition position) { this.position = position; return this; }
}
