/*
 * Lets a subclass describe an intent for a media. Its inner launcher starts that intent when an
 * installed activity resolves it. Otherwise it hands the activity to launch if the activity is
 * still alive, and does nothing if it is not.
 */
package tv.elvatro.actions.bases

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

/**
 * An action that hands the media to another app; when no app takes the intent, launch() runs.
 */
abstract class BaseIntentAction : BaseAction() {

    override val actionClass = IntentLauncher::class

    abstract fun createIntent(context: Context, media: Vimedia): Intent?

    abstract fun launch(activity: FragmentActivity)

    inner class IntentLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia) :
        BaseLauncher(activity, item, media) {

        override fun play() {
            val intent = createIntent(this, media)
            // A null intent from createIntent is handled the same way as an intent that no
            // activity resolves.
            if (intent?.resolveActivity(packageManager) != null) {
                startIntent(intent)
            } else {
                activity?.let { launch(it) }
            }
        }
    }
}
