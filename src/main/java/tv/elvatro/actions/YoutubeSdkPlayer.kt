/*
 * Makes YoutubePlayer try the YouTubeIntents player first. It keeps the parent's icon, title and
 * availability, and falls back to the parent launcher's play().
 */
package tv.elvatro.actions

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.util.YouTubeIntents

import garnorix.models.Vimedia

class YoutubeSdkPlayer : YoutubePlayer() {

    override val actionClass = YoutubeSdkLauncher::class

    inner class YoutubeSdkLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia)
        : YoutubeLauncher(activity, item, media) {

        override fun play() {
            val intent = createSdkIntent()

            // Falls back when the player is unavailable or createSdkIntent returned null, which
            // happens when activity is null.
            if (YouTubeIntents.isPlayerAvailable(this) && intent != null) {
                startIntent(intent)
            } else {
                super.play()
            }
        }

        private fun createSdkIntent(): Intent? {
            return activity?.let { YouTubeIntents.createIntentForUrl(it, media.url) }
        }
    }
}
