/*
 * Builds the player for a piece of media; each call returns a new SimplePlayer bound to the given
 * activity and media.
 */
package tv.elvatro.player.media

import androidx.fragment.app.FragmentActivity
import garnorix.models.Vimedia

object PlayerFactory {

    @JvmStatic
    fun create(activity: FragmentActivity, media: Vimedia) : BasePlayer {
        return SimplePlayer(activity, media)
    }

}
