/*
 * Remembers the playback position of the current media URL so that playback can resume there.
 * startPosition is refreshed from the player on pause, destroy and reload. On pause and destroy it
 * is written to PlaybackStateStore, and the stored entry is removed once playback has completed.
 * On prepare the player seeks to startPosition, and only the first prepare offers the stored
 * position through VideoResumePrompt, whose answer comes back through onResume.
 */
package tv.elvatro.activities.player

import android.os.Bundle
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.elvatro.data.PlaybackStateStore
import tv.elvatro.args.position.VideoResumePrompt
import tv.elvatro.args.position.VideoResumePrompt.ResumeListener

abstract class BasePlayerResumeActivity : BasePlayerActivity(), ResumeListener {

    /**
     * Stays true after the first prepare and survives recreation through the saved bundle, so the
     * resume prompt is not shown again.
     */
    private var prepared = false
    private var startPosition: Long = 0

    protected open val canPromptResume: Boolean
        get() = mediaHandler2().canPause && isSeekable

    protected open val canResume: Boolean
        get() = mediaHandler2().canSeek && isSeekable

    /*
     * Metodos internos
     */

    /**
     * Método que muestra el diálogo para
     * reanudar desde la posición guardada
     */
    private fun promptResume() {
        val id = getMediaUrl()
        val state = PlaybackStateStore.findByUrl(id)

        if (state != null) {
            val position = state.position
            // A stored position of zero gives nothing to resume, so no dialog is shown.
            if (position > 0) {
                VideoResumePrompt
                    .create(position)
                    .showAllowingStateLoss(this)
            }
        }
    }

    private fun savePlaybackState() {
        val id = getMediaUrl()
        if (id != null) {
            // A finished video drops its stored entry instead of saving a position near the end.
            if (isCompleted) {
                PlaybackStateStore.removeByUrl(id)
            } else {
                val position = startPosition
                if (position > 0) {
                    PlaybackStateStore.savePlaybackState(id, position)
                }
            }
        }
    }

    fun setStartPosition(position: Long) {
        startPosition = position
    }

    /*
     * Implementación de ResumeListener
     */

    override fun onResume(position: Long) {
        // Seeks only when canResume is true. Otherwise startPosition keeps its old value.
        if (!canResume) return

        startPosition = position
        if (position > 0) videoView?.seekTo(position)
    }

    override fun onPrepared(mp: IMediaPlayer) {
        // Reapplies startPosition, for example after a reload or recreation, before deciding
        // whether to prompt.
        onResume(startPosition)

        if (canPromptResume) {
            if (!prepared) {
                promptResume()
            }
        }

        prepared = true
        super.onPrepared(mp)
    }

    /*
     * Overrides
     */

    override fun prepareDestroy() {
        // Both prepareDestroy and onPause pass true, so the position is read and persisted;
        // reloadMedia passes false and only keeps it in memory for the next prepare.
        recordPosition(true)
        super.prepareDestroy()
    }

    override fun reloadMedia() {
        recordPosition(false)
        super.reloadMedia()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("prepared", prepared)
        outState.putLong("start", startPosition)
    }

    override fun onPause() {
        recordPosition(true)
        super.onPause()
    }

    override fun restoreState(state: Bundle?) {
        super.restoreState(state)
        if (state == null) return

        prepared = state.getBoolean("prepared")
        startPosition = state.getLong("start")
    }

    /*
     * Metodos internos
     */

    private fun recordPosition(completed: Boolean) {
        val player = videoView

        // Skipped when there is no player, playback is not active or the player is destroyed,
        // which leaves startPosition unchanged.
        if (player != null && isPlaybackActive && !isPlayerDestroyed) {
            startPosition = player.currentPosition
            if (completed) savePlaybackState()
        }
    }

}
