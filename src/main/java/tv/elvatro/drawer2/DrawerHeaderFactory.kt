package tv.elvatro.drawer2

import android.app.Activity
import android.view.View
import android.widget.TextView
import tv.elvatro.BuildConfig
import tv.elvatro.R

/**
 * Builds the view shown at the top of the main drawer: the app's logo and its version.
 */
object DrawerHeaderFactory {

    fun createHeader(activity: Activity): View {
        val view = activity.layoutInflater.inflate(R.layout.drawer_header, null, false)
        view.findViewById<TextView>(R.id.textSubtitle).text = BuildConfig.VERSION_NAME
        return view
    }
}
