/*
 * Routes preference changes and clicks to two overridable hooks that get the preference's key, and
 * turns off focus on the preference list once the view exists. Both hooks accept by default.
 */
package st.lowlevel.framework.app

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import net.xpece.android.support.preference.XpPreferenceFragment

abstract class BasePreferenceFragment : XpPreferenceFragment(),
        Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // A preference with no key gets false, which rejects the new value. Otherwise the hook
        // decides whether the value is kept.
        return preference.key?.let({ onPreferenceChanged(preference, it, newValue) }) ?: false
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        return preference.key?.let({ onPreferenceClicked(preference, it) }) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.isFocusable = false
    }

    protected open fun onPreferenceClicked(preference: Preference, key: String): Boolean {
        return true
    }

    protected open fun onPreferenceChanged(preference: Preference, key: String, newValue: Any): Boolean {
        return true
    }
}
