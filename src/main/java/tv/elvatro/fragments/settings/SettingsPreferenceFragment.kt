/*
 * Builds the main settings screen from several preference resources, adding the Drive section only
 * when Play Services are reported available. Clicks on Drive keys ask for confirmation before
 * DriveDialogFragment runs the chosen DriveItem. Other known keys open the wipe or parental
 * control dialogs, and a dark theme change posts THEME_CHANGED. Everything else goes to the
 * SettingsFragment base.
 */
package tv.elvatro.fragments.settings

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.elvatro.R
import tv.elvatro.drive.DriveBackupManager
import tv.elvatro.args.drive.DriveDialogFragment
import tv.elvatro.dialogs.ParentalControlDialog
import tv.elvatro.drive.items.DriveItem
import tv.elvatro.event.AppEvent
import tv.elvatro.event.Events
import tv.elvatro.fragments.base.SettingsFragment
import tv.elvatro.args.list.WipeDialog

open class SettingsPreferenceFragment : SettingsFragment() {

    /**
     * False when the fragment has no context, so the Drive section is then left out.
     */
    private val isDriveAvailable: Boolean
        get() = context?.let { DriveBackupManager.isPlayServicesAvailable(it) } ?: false

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        addPreferences()
        setupDarkThemePreference()
    }

    /**
     * Each resource is appended in turn, so this order sets the order of the sections; subclasses
     * may override it to change the set.
     */
    protected open fun addPreferences() {
        addPreferencesFromResource(R.xml.preferences)
        if (isDriveAvailable) {
            addPreferencesFromResource(R.xml.preferences_drive)
        }
        addPreferencesFromResource(R.xml.preferences_player)
        addPreferencesFromResource(R.xml.preferences_vr)
        addPreferencesFromResource(R.xml.preferences_store)
    }

    protected open fun setupDarkThemePreference() {
        // Registering this fragment as the listener routes the theme toggle to
        // onPreferenceChanged.
        preferenceFor<Preference>(R.string.prefDarkTheme)?.onPreferenceChangeListener =
            this
    }

    override fun onPreferenceChanged(
        preference: Preference,
        key: String,
        newValue: Any,
    ): Boolean {
        return when (key) {
            "darkTheme" -> {
                // Returning true accepts the new value, while listeners of the event react to the
                // theme change.
                Events.post(AppEvent.THEME_CHANGED)
                true
            }

            else -> return super.onPreferenceChanged(preference, key, newValue)
        }
    }

    override fun onPreferenceClicked(
        preference: Preference,
        key: String,
    ): Boolean {
        when (key) {
            "driveSave" -> {
                showDriveConfirm(R.string.drive_backup, DriveItem.BACKUP)
                return true
            }

            "driveRestore" -> {
                showDriveConfirm(
                    R.string.drive_restore,
                    DriveItem.RESTORE
                )
                return true
            }

            "driveClean" -> {
                showDriveConfirm(
                    R.string.drive_clean,
                    DriveItem.CLEAN
                )
                return true
            }

            "deleteLists" -> {
                WipeDialog().showAllowingStateLoss(this)
                return true
            }

            "parentalMode" -> {
                ParentalControlDialog().showAllowingStateLoss(this)
                return true
            }
        }

        // Keys not matched above, including unknown ones, are left to the base class.
        return super.onPreferenceClicked(preference, key)
    }

    private fun showDriveConfirm(@StringRes title: Int, item: DriveItem) {
        // Nothing is shown while the fragment is detached, and the Drive action runs only on Yes.
        val context = activity ?: return
        MaterialDialog(context)
                .message(R.string.do_want_execute_action)
                .negativeButton(R.string.no)
                .positiveButton(R.string.yes) { DriveDialogFragment.show(context, item) }
                .title(title)
                .show()
    }
}
