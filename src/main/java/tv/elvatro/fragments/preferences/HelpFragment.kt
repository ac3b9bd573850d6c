/*
 * Builds the help preferences screen and routes its row clicks by preference key. Most keys open a
 * string-resource URL in the hosting activity, one shows the contact dialog and one pushes the
 * licenses fragment. The version row's title is filled in at creation from AppInfo.version(), and
 * the action bar title is set again on every resume.
 */
package tv.elvatro.fragments.preferences

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import tv.elvatro.AppInfo
import tv.elvatro.R
import tv.elvatro.contact.ContactDialog
import tv.elvatro.extensions.addFragment
import tv.elvatro.extensions.openUrl
import tv.elvatro.fragments.LicensesFragment
import tv.elvatro.fragments.bases.BasePreferenceFragment
import ui.showDialog

class HelpFragment : BasePreferenceFragment() {

    private fun showContactDialog() {
        ContactDialog.newInstance(AppInfo.version()).showDialog(this)
    }

    override fun onCreatePreferences2(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_help)
        findPreference<Preference>("version")?.title = getString(R.string.version, AppInfo.version())
    }

    override fun onPreferenceTreeClick(preference: Preference, key: String): Boolean {
        // When the fragment is detached the click is reported unhandled, because openUrl needs the
        // activity.
        val activity = activity ?: return false

        // Unknown keys return false so the base class can still handle the click.
        when (key) {
            "terms" -> openUrl(activity, R.string.terms_url)
            "privacyPolicy" -> openUrl(activity, R.string.privacy_policy_url)
            "website" -> openUrl(activity, R.string.website_url)
            "help" -> openUrl(activity, R.string.help_url)
            "contact" -> showContactDialog()
            "licenses" -> addFragment(LicensesFragment())
            "disclaimer" -> openUrl(activity, R.string.disclaimer_url)
            else -> return false
        }

        // Every matched key counts as handled, including the ones that only start a dialog or a
        // fragment.
        return true
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.let {
            it.supportActionBar?.setTitle(R.string.help)
        }
    }
}
