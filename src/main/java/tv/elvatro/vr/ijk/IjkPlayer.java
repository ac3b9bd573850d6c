/*
 * An ijk media player that loads its native libraries through ContextLibLoader and runs each
 * non-null data-source URI through PlayerOptions.parse before passing it to ijk, with no headers.
 * It reports a stream as live from its playback position and duration.
 */
package tv.elvatro.vr.ijk;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvatro.vr.control.LiveChecker;
import tv.elvatro.ijk.ContextLibLoader;
import tv.elvatro.urlparsing.options.PlayerOptions;

public final class IjkPlayer extends IjkMediaPlayer implements LiveChecker {

    public IjkPlayer() {
        super(new ContextLibLoader());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Parse options from URI
        Uri parsed = uri != null ? PlayerOptions.parse(this, uri) : null;
        // This method will call ijk's setDataSource(Context, Uri, Map)
        super.setDataSource(context, parsed, null);
    }

    @Override
    public boolean isLive() {
        // Live means a non-negative position with no positive duration: position 0 with duration 0
        // is live, while duration 60000 is not.
        return getCurrentPosition() >= 0 && getDuration() <= 0;
    }
}
