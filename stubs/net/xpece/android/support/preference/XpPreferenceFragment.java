// Small replacement for xpece support-preference's XpPreferenceFragment (not served): the plain
// androidx PreferenceFragmentCompat does the work.
package net.xpece.android.support.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class XpPreferenceFragment extends PreferenceFragmentCompat {
}
