/*
 * Base preference fragment that looks up preferences by string resource key. Once the list view
 * exists, it removes all of the list's item decorations and adds a single divider decoration with
 * drawBetweenItems disabled and 8dp padding.
 */
package tv.elvatro.fragments.bases

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.preference.Preference

import net.xpece.android.support.preference.PreferenceDividerDecoration

import tv.elvatro.framework.app.LwPreferenceFragment

abstract class BasePreferenceFragment : LwPreferenceFragment() {

    fun <T : Preference> findPreference(@StringRes keyId: Int): T? {
        return findPreference(getString(keyId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val divider = PreferenceDividerDecoration(view.context)
            .drawBetweenItems(false)
            .paddingDp(listView.context, 8f)

        // Remove existing decorations.
        for (i in 0.until(listView.itemDecorationCount)) {
            // Index 0 is removed each time because removals shift the rest down; the range is
            // computed once, so every original decoration is removed.
            listView.removeItemDecorationAt(0)
        }

        // Add our decoration.
        listView.addItemDecoration(divider)
    }

    protected fun setChangeListener(@StringRes vararg ids: Int) {
        // Ids that resolve to no preference give null and are dropped, so only found preferences
        // get this fragment as their change listener.
        ids.map { id ->
            findPreference<Preference>(id)
        }.filterNotNull().forEach { preference ->
            preference.onPreferenceChangeListener = this
        }
    }
}
