/*
 * Base for preference screens that finds preferences by string resource id and runs the empty
 * releaseViews hook after the view is destroyed.
 */
package tv.elvatro.fragments.base;

import androidx.preference.Preference;

import st.lowlevel.framework.app.BasePreferenceFragment;

public abstract class SettingsFragment extends BasePreferenceFragment {

    public void releaseViews() {
    }

    /**
     * The preference key is the text of the string resource id.
     */
    public final <T extends Preference> T preferenceFor(int id) {
        return findPreference(getString(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }
}
