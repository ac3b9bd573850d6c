/*
 * Sets how the app's task appears in the recent-apps list, using the app name, a dedicated icon
 * and the theme's primary color.
 */
package tv.elvatro.activities.task

import android.app.Activity
import android.app.ActivityManager
import android.graphics.BitmapFactory
import android.os.Build
import st.lowlevel.framework.extensions.resolveColor
import tv.elvatro.R

object TaskDescriptionHelper {

    fun applyTaskDescription(activity: Activity) {
        // TaskDescription with these arguments needs Lollipop, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        with(activity) {
            val color = resolveColor(R.attr.colorPrimary)
            val label = getString(R.string.app_name)
            val icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_task)
            val taskDescription = ActivityManager.TaskDescription(label, icon, color)
            setTaskDescription(taskDescription)
        }
    }
}
