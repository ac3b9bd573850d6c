package io.vallelin.locs.initialize

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LifecycleCallbackHelper {

    @Volatile var inForeground: Boolean? = null

    private var startedActivities = 0

    /**
     * Created, started and resumed set true, and a pause sets false. A stop, a saved state or a
     * destroy sets false only when no activity is left started, so an old activity's late stop
     * doesn't clear the flag while the next one is shown.
     */
    val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            setInForeground()
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (startedActivities == 0) setNotInForeground()
        }

        override fun onActivityPaused(activity: Activity) {
            setNotInForeground()
        }

        override fun onActivityResumed(activity: Activity) {
            setInForeground()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (startedActivities == 0) setNotInForeground()
        }

        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            setInForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0) setNotInForeground()
        }
    }

    fun setNotInForeground() {
        inForeground = false
    }

    fun setInForeground() {
        inForeground = true
    }

}
