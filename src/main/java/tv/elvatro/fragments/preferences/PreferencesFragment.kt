/*
 * Builds the main settings screen from several XML preference resources and reacts to theme
 * changes and action rows. The resource list is recomputed on each read, so the drive section is
 * included only when DriveAvailability reports it available for the current context. A theme
 * change is posted on EventBus only when ThemeUtils.applyTheme returns true. Drive actions first
 * ask for confirmation and open DriveDialogFragment only from the dialog's callback.
 */
package tv.elvatro.fragments.preferences

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import consent.ConsentManager
import drive.DriveAvailability
import events.AppEvent
import events.EventBus
import helpers.DialogHelper
import helpers.ListManager
import kotlinx.coroutines.launch
import theme.ThemeUtils
import tv.elvatro.R
import tv.elvatro.drive.dialogs.DriveDialogFragment
import tv.elvatro.drive.items.DriveItem
import tv.elvatro.fragments.bases.BasePreferenceFragment

open class PreferencesFragment : BasePreferenceFragment() {

    /**
     * Sections appear in the order added: general, then drive when available, then player, then
     * privacy.
     */
    private val resourceIds: List<Int>
        get() = mutableListOf<Int>().also {
            it += R.xml.preferences

            if (isDriveAvailable()) {
                it += R.xml.preferences_drive
            }

            it += R.xml.preferences_player
            it += R.xml.preferences_privacy
        }

    private fun changeTheme(theme: String) {
        if (ThemeUtils.applyTheme(theme)) {
            EventBus.post(AppEvent.THEME_CHANGED)
        }
    }

    private fun deleteLists() {
        context?.let { ListManager.deleteAll(it) }
    }

    /**
     * Runs in the fragment's lifecycle scope, so the coroutine calling requestConsent is cancelled
     * when the fragment is destroyed.
     */
    private fun editConsent() = lifecycleScope.launch {
        activity?.let { ConsentManager.requestConsent(it) }
    }

    /**
     * Falls back to false while no context is attached, which leaves out the drive section.
     */
    private fun isDriveAvailable() = context?.let { DriveAvailability.isAvailable(it) } ?: false

    private fun promptDrive(titleResId: Int, driveItem: DriveItem) {
        val activity = activity ?: return

        // The action's string becomes the message under a generic confirmation title. For example,
        // driveSave shows R.string.drive_backup as the message and then opens the backup item.
        DialogHelper.show(activity, titleResId = R.string.do_want_execute_action, messageResId = titleResId) {
            DriveDialogFragment.show(activity, driveItem)
        }
    }

    override fun onCreatePreferences2(savedInstanceState: Bundle?, rootKey: String?) {
        for (resourceId in resourceIds) {
            addPreferencesFromResource(resourceId)
        }

        // Registers change callbacks only for the preference keyed by R.string.prefTheme, and
        // onPreferenceChange matches "theme".
        setChangeListener(R.string.prefTheme)
    }

    override fun onPreferenceChange(preference: Preference, key: String, newValue: Any?) = when (key) {
        "theme" -> {
            // The cast assumes the theme preference stores a String value.
            changeTheme(newValue as String)
            true
        }
        else -> super.onPreferenceChange(preference, key, newValue)
    }

    override fun onPreferenceTreeClick(preference: Preference, key: String) = when (key) {
        "deleteLists" -> {
            deleteLists()
            true
        }
        "consent" -> {
            editConsent()
            true
        }
        "driveRestore" -> {
            promptDrive(R.string.drive_restore, DriveItem.restore())
            true
        }
        "driveSave" -> {
            promptDrive(R.string.drive_backup, DriveItem.backup())
            true
        }
        "driveClean" -> {
            promptDrive(R.string.drive_clean, DriveItem.clean())
            true
        }
        else -> super.onPreferenceTreeClick(preference, key)
    }
}
