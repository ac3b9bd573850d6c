package tv.elvatro.storage.migration

import android.Manifest
import android.content.Context
import java.io.File
import java.io.FileFilter
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.common.R
import tv.elvatro.extensions.hasPermission
import tv.elvatro.preferences.SharedPrefs
import tv.elvatro.storage.folders.AppFolders
import tv.elvatro.storage.folders.DefaultStorage

object FolderMigration {

    private val acceptAllFilter = AcceptAllFilter

    /**
    * Migrates lists from the default storage to AppFolders.
    * Returns false if the storage permission is missing, true otherwise.
    */
    fun migrateFiles(): Boolean {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false
        }

        DefaultStorage.instance.listFiles(acceptAllFilter).forEach { file ->
            val toFile = AppFolders.lists.getFile(file.name)
            // Never overwrites a file already in lists. Such a source file stays where it is, and
            // so does any file whose rename fails, since the result is ignored.
            if (!toFile.exists()) {
                file.renameTo(toFile)
            }
        }

        return true
    }

    /**
     * Migrates lists from the default storage to app storage.
     * Skips if already done once.
     */
    fun migrateOnce() {
        if (SharedPrefs.getBoolean("appFolderMigrationDone", false)) {
            return
        }

        migrateFiles()

        // Set even when migrateFiles returned false for a missing permission, so migrateOnce never
        // retries after that.
        SharedPrefs.putBoolean("appFolderMigrationDone", true)
    }

    /**
     * Migrates files and shows a Toast with result.
     */
    fun showMigrationResult(context: Context) {
        val success = migrateFiles()
        val resId = if (success) {
            R.string.migration_success
        } else {
            R.string.migration_failed
        }
        context.showToast(resId)
    }

    /**
     * Accepts every entry, subdirectories included, so they are moved as well.
     */
    private object AcceptAllFilter : FileFilter {

        override fun accept(file: File?): Boolean {
            return true
        }
    }
}
