/*
 * Loads the fade-in animation resource as a zero-argument function, fit for passing straight to
 * lazy.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import tv.elvatro.R

internal class FadeInAnimationFactory(private val context: Context) : () -> Animation {

    override fun invoke(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.lrv_fade_in)
    }
}
