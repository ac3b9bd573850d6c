/*
 * Builds a view intent aimed at a chosen activity class and starts it from a caller activity. Call
 * setTarget before launch so the intent names a component.
 */
package tv.elvatro.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import tv.elvatro.drawer.MainDrawer
import kotlin.reflect.KClass

class ActivityLauncher : MainDrawer() {

    private var intent: Intent = Intent(Intent.ACTION_VIEW)
    private var requestCode = -1


    /**
     * Launch the activity
     */
    fun launch(activity: Activity) {
        // Only a request code above zero goes through startActivityForResult; the default -1, or
        // zero, takes the plain start path.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Set the target activity
     */
    fun setTarget(context: Context, activityClass: KClass<out Activity>): ActivityLauncher {
        intent.setClassName(context, activityClass.java.name)
        return this
    }
}
