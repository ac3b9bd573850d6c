package tv.elvatro.storage.files

import java.io.File
import java.io.FileFilter

open class Folder(val directory: File) {

    constructor(path: String, name: String) : this(File(path, name))

    val path: String
        get() = directory.path

    /**
     * Creates and gets a subfolder in this folder.
     */
    fun subFolder(name: String): Folder {
        // Creates the directory on every call, so the returned folder normally exists.
        return Folder(path, name).apply {
            ensureExists()
        }
    }

    /**
     * Gets a file in this folder by filename.
     */
    fun getFile(filename: String): File {
        return File(directory, filename)
    }

    /**
     * Gets the full path of a file in this folder by filename.
     */
    fun getFilePath(filename: String): String {
        return getFile(filename).path
    }

    /**
     * Ensures this folder exists, creating it if needed.
     */
    fun ensureExists(): Boolean {
        // True if the path already exists or was just created along with any missing parents;
        // false when creation fails.
        return directory.exists() || directory.mkdirs()
    }

    /**
     * Lists files in this folder, optionally filtered.
     */
    fun listFiles(filter: FileFilter?): List<File> {
        // File.listFiles returns null when the directory is missing or unreadable, so callers get
        // an empty list instead.
        return directory.listFiles(filter)?.asList() ?: emptyList()
    }
}
