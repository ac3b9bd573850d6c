// Stand-in for ijkplayer's TextureRenderView (not served): see PlainRenderView.
package tv.danmaku.ijk.media.widget;

import android.content.Context;

public class TextureRenderView extends PlainRenderView {
    public TextureRenderView(Context context) {
        super(context);
    }

    public IRenderView.ISurfaceHolder getSurfaceHolder() {
        return holder;
    }
}
