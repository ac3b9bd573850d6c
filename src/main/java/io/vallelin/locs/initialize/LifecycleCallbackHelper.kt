package io.vallelin.locs.initialize

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LifecycleCallbackHelper {

    @Volatile var inForeground: Boolean? = null

    /**
     * The last event wins: created, started and resumed set true; any other callback sets false,
     * whichever activity sent it.
     */
    val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            setInForeground()
        }

        override fun onActivityDestroyed(activity: Activity) {
            setNotInForeground()
        }

        override fun onActivityPaused(activity: Activity) {
            setNotInForeground()
        }

        override fun onActivityResumed(activity: Activity) {
            setInForeground()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            setNotInForeground()
        }

        override fun onActivityStarted(activity: Activity) {
            setInForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            setNotInForeground()
        }
    }

    fun setNotInForeground() {
        inForeground = false
    }

    fun setInForeground() {
        inForeground = true
    }

}
