/*
 * Creates, empties and deletes directories one level deep; deleteDirectory builds on
 * clearDirectory and reports whether anything was removed.
 */
package tv.elvatro.util

import java.io.File

object FileUtils {

    fun ensureDirectory(dir: File): Boolean {
        // Also returns true when the path exists as a regular file.
        return dir.exists() || dir.mkdirs()
    }

    // Returns true if at least one file of the directory was deleted
    fun clearDirectory(dir: File): Boolean {
        return if (dir.isDirectory) {
            val files = dir.listFiles()
            if (!files.isNullOrEmpty()) {
                // map runs every delete before reduce combines the results, so one failure does
                // not stop later deletions; non-empty subdirectories are not removed.
                files.map { file -> file.delete() }.reduce { a, b -> a || b }
            } else false
        } else false
    }

    fun getOrCreateSubdirectory(dir: File, name: String): File {
        return getOrCreateSubdirectory(dir.path, name)
    }

    fun getOrCreateSubdirectory(root: String, name: String): File {
        val dir = File(root, "$name/")
        // The result is ignored, so the returned directory may not exist.
        ensureDirectory(dir)
        return dir
    }

    fun deleteDirectory(file: File, deleteSelf: Boolean): Boolean {
        var modified: Boolean = clearDirectory(file)
        if (deleteSelf) {
            // delete is evaluated first, so it runs even when clearing already changed something.
            modified = file.delete() || modified
        }
        return modified
    }
}
