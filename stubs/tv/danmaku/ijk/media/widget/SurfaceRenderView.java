// Stand-in for ijkplayer's SurfaceRenderView (not served): see PlainRenderView.
package tv.danmaku.ijk.media.widget;

import android.content.Context;

public class SurfaceRenderView extends PlainRenderView {
    public SurfaceRenderView(Context context) {
        super(context);
    }
}
