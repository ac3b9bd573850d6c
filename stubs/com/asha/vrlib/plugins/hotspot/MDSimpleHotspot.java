// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib.plugins.hotspot;

import com.asha.vrlib.model.MDHotspotBuilder;
import com.asha.vrlib.plugins.MDAbsPlugin;

public class MDSimpleHotspot extends MDAbsPlugin {
    public MDSimpleHotspot(MDHotspotBuilder builder) {
    }
}
