/*
 * Chooses the audio track for the ijk media player and lets the user switch it from a dialog. The
 * chosen index is kept in one field: restoreState fills it, onPrepared applies it, and
 * onSaveInstanceState writes it back under the same "audioTrack" key. If no index is restored, the
 * saved language preference picks one when the player is prepared.
 */
package tv.elvatro.activities.player

import android.os.Bundle
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.elvatro.args.folder.TrackSelectDialog
import tv.elvatro.preferences.PlayerPrefs

abstract class BasePlayerAudioActivity : BasePlayerResumeActivity() {

    /**
     * Position of the chosen track in the player's full track list, not among audio tracks only;
     * -1 means nothing is chosen yet.
     */
    private var audioTrackIndex = -1

    private val audioTracks: List<ITrackInfo>
        get() = mediaPlayer?.trackInfo?.filter {
            it.trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
        }.orEmpty()

    private val preferredAudioLanguage: String?
        get() = PlayerPrefs.audioLanguage

    /*
     * Utils
     */

    private fun selectSavedAudioTrack() {
        // Both a null preference and "off" return here, leaving the current choice alone.
        val preferred = preferredAudioLanguage.takeUnless { it == "off" } ?: return
        // A restored or user-picked index wins over the language preference.
        if (audioTrackIndex >= 0) return

        // The index is the track's position among all tracks, as selectTrack expects.
        val index = mediaPlayer?.trackInfo?.indexOfFirst {
            // Languages are compared ignoring case, so "ENG" matches a track tagged "eng".
            it.trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO && preferred.equals(it.language, true)
        } ?: -1

        if (index >= 0) {
            audioTrackIndex = index
        }
    }

    /*
     * Protected
     */

    protected fun hasAudioTracks(): Boolean {
        // True only with two or more audio tracks, so the menu entry appears only when there is
        // something to switch to.
        return audioTracks.size > 1
    }

    /*
     * Public
     */

    fun showAudioTracks() {
        val player = mediaPlayer ?: return

        TrackSelectDialog.createFromPlayer(this, player) { track, index ->
            selectAudioTrack(player, track, index)
        }
    }

    /*
     * Open
     */

    protected open fun selectAudioTrack(player: IMediaPlayer, track: ITrackInfo, index: Int) {
        player.selectTrack(index)
        // Seeks the video view to where it already is, so playback stays at the same point after
        // the track change.
        videoView?.let { it.seekTo(it.currentPosition) }
        audioTrackIndex = index
    }

    /*
     * Overridden
     */

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        if (savedInstanceState != null) {
            audioTrackIndex = savedInstanceState.getInt("audioTrack", -1)
        }
    }

    override fun onPrepared(mp: IMediaPlayer) {
        selectSavedAudioTrack()

        // Applied before super.onPrepared, so the track is in place before the base class handles
        // preparation.
        if (audioTrackIndex >= 0) {
            mp.selectTrack(audioTrackIndex)
        }

        super.onPrepared(mp)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("audioTrack", audioTrackIndex)
    }

}
