/*
 * Shows the about and help preferences and fills the version entry's summary from AppVersion.
 * Clicks on known keys open the contact dialog, browser tabs, the licenses screen or the consent
 * settings.
 */
package tv.elvatro.fragments.settings

import android.os.Bundle
import androidx.preference.Preference
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.elvatro.AppVersion
import tv.elvatro.R
import tv.elvatro.consent.ConsentSettings
import tv.elvatro.contact.ContactDialog
import tv.elvatro.extensions.addFragment
import tv.elvatro.extensions.launchTab
import tv.elvatro.fragments.LicensesFragment
import tv.elvatro.fragments.base.SettingsFragment

class AboutPreferenceFragment : SettingsFragment() {

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		addPreferencesFromResource(R.xml.preferences_help)
		val versionPref = findPreference<Preference>("version")
		versionPref?.summary = getString(R.string.version, AppVersion.INSTANCE.versionName)
	}

	override fun onPreferenceClicked(preference: Preference, key: String): Boolean {
		// With no attached activity, no click is handled and false is returned.
		val context = activity ?: return false

		when (key) {
			"contact" -> ContactDialog.newInstance(
				version = AppVersion.INSTANCE.versionName
			).showAllowingStateLoss(this)
			"website" -> context.launchTab(R.string.website_url)
			"help" -> context.launchTab(R.string.help_url)
			"changelog" -> context.launchTab(R.string.changelog_url)
			"privacyPolicy" -> context.launchTab(R.string.privacy_policy_url)
			"legalInformation" -> context.launchTab(R.string.legal_info_url)
			"licenses" -> addFragment(LicensesFragment())
			"consent" -> ConsentSettings.openConsentSettings(context)
			else -> return false
		}

		// Each matched key counts as handled, while unknown keys hit the else branch and return
		// false.
		return true
	}
}
