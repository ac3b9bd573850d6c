/*
 * Gives every required activity lifecycle callback an empty body. Because the class is open, a
 * subclass can override just the events it needs and leave the rest alone.
 */
package tv.elvatro.pipe

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Base [Application.ActivityLifecycleCallbacks] implementation. Every method is a no-op.
 */
open class NoOpActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
