package tv.elvatro.drawer2

import android.app.Activity
import android.view.View
import tv.elvatro.BuildConfig
import tv.elvatro.databinding.DrawerHeaderBinding

/**
 * Builds the view shown at the top of the main drawer: the app's logo, its version and the weather.
 */
object DrawerHeaderFactory {

    fun createHeader(activity: Activity): View {
        val binding = DrawerHeaderBinding.inflate(activity.layoutInflater)
        binding.textSubtitle.text = BuildConfig.VERSION_NAME
        binding.weatherView.load()
        return binding.root
    }
}
