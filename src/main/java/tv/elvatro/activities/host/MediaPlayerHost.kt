/*
 * Gives access to the screen's IJK media player, or null when it has none.
 */
package tv.elvatro.activities.host

import tv.danmaku.ijk.media.player.IMediaPlayer

interface MediaPlayerHost {
    val mediaPlayer: IMediaPlayer?
}
