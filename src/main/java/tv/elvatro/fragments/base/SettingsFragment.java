package tv.elvatro.fragments.base;

import androidx.preference.Preference;

import st.lowlevel.framework.app.a;

/**
 * Calls releaseViews on every view destruction, after the superclass teardown.
 */
public abstract class SettingsFragment extends a {

    public abstract void releaseViews();

    /**
     * id is a string resource; the caller picks T and the result is not type-checked here.
     */
    public final <T extends Preference> T preferenceFor(int id) {
        return a(getString(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }
}
