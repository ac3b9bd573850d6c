// Stand-in for the IjkConv transcoder of the app's ijkplayer-java fork (not served; its FFmpeg
// engine is native): a plain runner whose processes never start and end as failed.
package tv.danmaku.ijk.media.player;

public class IjkConv {
    public IjkConv(IjkLibLoader libLoader) {
    }

    public int process(String[] command) {
        return 0;
    }

    public boolean await(int processId) {
        return false;
    }

    public void stop(int processId) {
    }
}
