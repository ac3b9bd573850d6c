// Stand-in for the IMediaOptions interface of the app's ijkplayer-java fork (not served): engine
// options by category, name and value.
package tv.danmaku.ijk.media.player;

public interface IMediaOptions {
    void setOption(int category, String name, String value);
    void setOption(int category, String name, long value);
}
