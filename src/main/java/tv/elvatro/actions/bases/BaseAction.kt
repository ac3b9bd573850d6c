/*
 * Describes one way to play a media item and, when it is chosen, builds and runs its launcher.
 * isAvailable decides whether the action is offered. performAction logs the choice, creates an
 * instance of actionClass by reflection from the activity, item and media, and calls play on it.
 * Each launcher is a ContextWrapper over the activity but holds the activity only weakly. Once the
 * activity is gone, it uses itself as the context.
 */
package tv.elvatro.actions.bases

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import tv.elvatro.WiseApplication
import tv.elvatro.analytics.EventTracker
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

/**
 * A "play with" choice: whether it applies to a media, its icon and title, and the launcher it
 * starts.
 */
abstract class BaseAction {

    open val iconRes: Int = 0

    abstract val titleRes: Int

    abstract val actionClass: KClass<out BaseLauncher>

    val name: String get() = WiseApplication.instance.getString(titleRes)

    open fun getIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, iconRes)

    fun createIcon(context: Context) = getIcon(context)

    abstract fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean

    fun performAction(activity: FragmentActivity, item: BaseMedia, media: Vimedia): Boolean {
        EventTracker.trackAction(this)
        // Inner launchers take this action as their first constructor argument.
        val constructor = actionClass.java.constructors.first()
        // The decision rests on the parameter count alone and only the first public constructor is
        // tried, so a launcher class must declare exactly one constructor with three explicit
        // parameters.
        val launcher = if (constructor.parameterTypes.size == 4) {
            constructor.newInstance(this, activity, item, media)
        } else {
            constructor.newInstance(activity, item, media)
        } as BaseLauncher
        launcher.play()
        return true
    }

    abstract class BaseLauncher(activity: FragmentActivity, val item: BaseMedia, var media: Vimedia) :
        ContextWrapper(activity) {

        private val activityRef = WeakReference(activity)

        val activity: FragmentActivity? get() = activityRef.get()

        abstract fun play()

        fun startIntent(intent: Intent, newTask: Boolean = false) {
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without a live activity the intent starts from this wrapper's context, which needs
            // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
            activity?.startActivity(intent) ?: startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
