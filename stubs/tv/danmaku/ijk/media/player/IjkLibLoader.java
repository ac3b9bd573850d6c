// Stand-in for ijkplayer-java's IjkLibLoader (not served): loads the engine's native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
