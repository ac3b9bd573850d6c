/*
 * Handles player errors with code -10000 by retrying. If the media has prepared before, it reloads
 * after a one-second delay. If it has not and the Exo player is in use, it switches to the FFmpeg
 * backend and reloads at once. Other cases fall through to the base class.
 */
package tv.elvatro.activities.player

import android.app.Activity
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.elvatro.common.R
import tv.elvatro.extensions.finishWithToast
import tv.elvatro.ffmpeg.format.ExoMediaPlayer
import tv.elvatro.player.VideoView

abstract class BasePlayerHandlerActivity : BasePlayerSubtitleActivity() {

    /**
     * Set once onPrepared runs; decides which retry path handleRetry takes.
     */
    private var isPrepared: Boolean = false

    private val reloadRunnable: Runnable = Runnable {
        reloadMedia()
    }

    // Retries later once prepared, otherwise falls back to the FFmpeg backend
    private fun handleRetry(player: IMediaPlayer?): Boolean {
        if (isPrepared) {
            handler.postDelayed(reloadRunnable, 1000)
            return true
        } else if (player is ExoMediaPlayer) {
            setBackend(VideoView.Backend.FFMPEG)
            reloadMedia()
            return true
        }

        return false
    }

    override fun cancelAndClose() {
        setResult(Activity.RESULT_CANCELED)
        finishWithToast(R.string.unable_play_station)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so a queued reload cannot run after the activity is
        // destroyed.
        handler.removeCallbacks(reloadRunnable)
        super.onDestroy()
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // Only this error code is retried; all others, and -10000 when handleRetry returns false,
        // go to the base handler.
        if (what == -10000 && handleRetry(mp)) {
            return true
        }

        return super.onError(mp, what, extra)
    }

    override fun onPrepared(mp: IMediaPlayer) {
        isPrepared = true
        super.onPrepared(mp)
    }

}
