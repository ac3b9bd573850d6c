/*
 * Hosts the settings screen in the preferences layout. SettingsPreferenceFragment is added only
 * without saved state, because a recreated activity gets its fragment back from the fragment
 * manager.
 */
package tv.elvatro.activities

import android.os.Bundle
import tv.elvatro.R
import tv.elvatro.activities.bases.BaseThemeActivity
import tv.elvatro.extensions.set
import tv.elvatro.fragments.settings.SettingsPreferenceFragment

class PreferencesActivity : BaseThemeActivity() {

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_preferences)
        if (savedInstanceState == null) {
            supportFragmentManager.set(SettingsPreferenceFragment(), false)
        }
    }
}
