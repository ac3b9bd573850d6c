/*
 * Minimal player: opening loads the media passed to the constructor right away, and closing does
 * nothing.
 */
package tv.elvatro.player.media

import androidx.fragment.app.FragmentActivity
import garnorix.models.Vimedia

class SimplePlayer(activity: FragmentActivity, media: Vimedia) : BasePlayer(activity, media) {

    override fun onOpen() {
        loadMedia(media)
    }

    override fun onClose() {

    }
}
