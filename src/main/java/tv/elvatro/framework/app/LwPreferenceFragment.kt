/*
 * Base preference fragment that routes tree clicks and value changes to overloads that also
 * receive the preference key. A preference without a key never reaches those overloads and is
 * answered with false. The default overloads accept every click and change by returning true.
 */
package tv.elvatro.framework.app

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import net.xpece.android.support.preference.XpPreferenceFragment

abstract class LwPreferenceFragment : XpPreferenceFragment(), Preference.OnPreferenceChangeListener {

    protected open fun onPreferenceTreeClick(preference: Preference, key: String): Boolean {
        return true
    }

    protected open fun onPreferenceChange(preference: Preference, key: String, newValue: Any?): Boolean {
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Preference> find(key: CharSequence) = findPreference(key) as? T

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        // Keyless preferences report the click as not handled.
        return if (key != null) {
            onPreferenceTreeClick(preference, key)
        } else {
            false
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val key = preference.key
        // Keyless preferences reject the new value.
        return if (key != null) {
            onPreferenceChange(preference, key, newValue)
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the superclass has set up the list, so that listView is available here.
        listView.isFocusable = false
    }

}
