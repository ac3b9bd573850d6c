package tv.elvatro.drawer2

import android.app.Activity
import android.view.View
import android.widget.TextView
import tv.elvatro.BuildConfig
import tv.elvatro.R
import tv.elvatro.weather.WeatherView

/**
 * Builds the view shown at the top of the main drawer: the app's logo, its version and the weather.
 */
object DrawerHeaderFactory {

    fun createHeader(activity: Activity): View {
        val view = activity.layoutInflater.inflate(R.layout.drawer_header, null, false)
        view.findViewById<TextView>(R.id.textSubtitle).text = BuildConfig.VERSION_NAME
        view.findViewById<WeatherView>(R.id.weatherView).load()
        return view
    }
}
