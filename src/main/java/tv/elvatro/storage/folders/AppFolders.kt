package tv.elvatro.storage.folders

import tv.elvatro.storage.files.Folder

/**
 * Singleton providing access to app-specific folders.
 */
object AppFolders : Folder(AppStorageDirectory.getDirectory()) {

    /**
     * The folder where list files are stored.
     */
    val lists by lazy {
        // Built and created on first access only; later reads reuse it without checking again.
        subFolder("lists")
    }
}
