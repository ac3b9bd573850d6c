/*
 * Applies the light or dark theme chosen in AppSettings when the activity is created. It rebuilds
 * the activity whenever an AppEvent.THEME_CHANGED event arrives, and it stays registered on the
 * event bus between onCreate and onDestroy.
 */
package tv.elvatro.activities.bases

import android.os.Bundle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.R
import tv.elvatro.event.AppEvent
import tv.elvatro.event.Events
import tv.elvatro.preferences.AppSettings

abstract class BaseThemeActivity : BaseStackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate inflates any views. Overrides of getThemeId
        // keep the AppSettings.isDarkTheme default, so subclasses choose their theme here.
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        Events.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Events.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppEvent) {
        when (event) {
            // recreate runs onCreate again, which reads the new setting through getThemeId.
            AppEvent.THEME_CHANGED -> recreate()
        }
    }

    protected open fun getThemeId(dark: Boolean = AppSettings.isDarkTheme) = when {
        dark -> R.style.Theme_Elvatro_Dark
        else -> R.style.Theme_Elvatro
    }

}
