/*
 * Records the most recently resumed activity behind a weak reference, which the app reads through
 * currentActivity; stopping an activity leaves it recorded.
 */
package tv.elvatro.data

import android.app.Activity

import java.lang.ref.WeakReference

import tv.elvatro.pipe.NoOpActivityCallbacks

/**
 * Singleton that tracks the currently resumed activity via [WeakReference].
 */
object ActivityTracker : NoOpActivityCallbacks() {

    var currentActivity: WeakReference<Activity>? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check means that destroying any activity other than the tracked one leaves
        // the reference untouched.
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
