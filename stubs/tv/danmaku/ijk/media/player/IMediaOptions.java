// Stand-in for ijkplayer's IMediaOptions (ijkplayer-java is not served): what takes player options.
package tv.danmaku.ijk.media.player;

public interface IMediaOptions {

    void setOption(int category, String name, String value);

    void setOption(int category, String name, long value);
}
