/*
 * Offers to resume a video from its stored position and keeps that position current. On the first
 * READY state, if resuming is allowed, it looks up ResumeStore by URL off the main thread. A
 * positive stored position shows a prompt, and accepting it seeks through onVideoResume. The
 * position is taken while the player is READY or ENDED, and written on pause and destroy. It is
 * removed once playback has completed, and firstLoad and startTime survive recreation through the
 * saved Bundle.
 */
package tv.elvatro.fragments.player

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prompts.PromptHelper
import resume.ResumeStore

/**
 * Recuperar última posição.
 */
abstract class BasePlayerResumeFragment : BasePlayerFragment() {

    /**
     * The running lookup. It blocks concurrent prompts and is cancelled in onDestroy.
     */
    private var job: Job? = null
    /**
     * True until the first READY state, so the prompt is offered once per fragment, across
     * recreation.
     */
    private var firstLoad = true
    /**
     * Last known position in ms. A value of 0 means nothing is saved.
     */
    private var startTime = 0L
    protected open fun canResume() = canSeek

    private suspend fun promptResume() {
        // A null lookup result ends here without any prompt.
        val point = withContext(Dispatchers.IO) {
            ResumeStore.lookup(media.url)
        } ?: return

        if (point.position > 0) {
            promptResume { onVideoResume(point.position) }
        }
    }

    private fun promptResumeAsync() {
        // A READY state that arrives while a lookup is still running does not start a second one.
        if (job?.isActive == true) return

        job = lifecycleScope.launch {
            promptResume()
        }
    }

    protected open fun promptResume(callback: () -> Unit) {
        context?.let { PromptHelper.show(it, callback) }
    }

    internal fun onVideoResume(startTime: Long) {
        // When canResume is false (by default, when canSeek is false), startTime stays unchanged
        // and no seek happens.
        if (!canResume()) return

        this.startTime = startTime

        if (startTime > 0) {
            player?.seekTo(startTime)
        }
    }

    private fun saveStartTime() {
        val url = media.url

        // A completed video loses its entry. Otherwise only a positive startTime is written, so 0
        // leaves any old entry in place.
        if (isCompleted) {
            ResumeStore.remove(url)
        } else if (startTime > 0) {
            ResumeStore.save(url, startTime)
        }
    }

    private fun updateStartTime(save: Boolean) {
        val player = player ?: return

        // Positions are taken only in READY or ENDED. For example, pausing in READY at 42000 ms
        // stores 42000, while IDLE or BUFFERING keep the previous value.
        when (player.playbackState) {
            Player.STATE_ENDED, Player.STATE_READY -> {
                startTime = player.currentPosition

                if (save) {
                    saveStartTime()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            onVideoResume(startTime)
        }
    }

    override fun onPause() {
        updateStartTime(true)
        super.onPause()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

        when (playbackState) {
            Player.STATE_READY -> {
                // firstLoad is cleared on any READY, even when resuming isn't allowed.
                if (firstLoad && canResume()) {
                    promptResumeAsync()
                }

                firstLoad = false
            }
        }
    }

    override fun onDestroy() {
        // The position is saved before super.onDestroy and before the job is cancelled.
        updateStartTime(true)
        super.onDestroy()
        job?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_FIRST_LOAD, firstLoad)
        outState.putLong(KEY_START, startTime)
    }

    override fun onRestorePlayerState(savedInstanceState: Bundle) {
        super.onRestorePlayerState(savedInstanceState)
        // Defaults to true when the key is missing.
        firstLoad = savedInstanceState.getBoolean(KEY_FIRST_LOAD, true)
        startTime = savedInstanceState.getLong(KEY_START)
    }

    override fun restartPlayback() {
        // Records the position without writing it to ResumeStore.
        updateStartTime(false)
        super.restartPlayback()
    }

    companion object {
        private const val KEY_FIRST_LOAD = "firstLoad"
        private const val KEY_START = "start"
    }
}
