// Stand-in for ijkplayer-java's MediaInfo (not served): the type IMediaPlayer.getMediaInfo returns.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
}
