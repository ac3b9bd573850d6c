package tv.elvatro.util

import android.content.Context
import java.io.File

/**
 * Helper object to manage the app cache files
 */
object CacheDirs {

    /**
     * Helper method to get the temp directory
     */
    @JvmStatic
    fun getTempDir(context: Context): File =
            context.cacheDirs.mapNotNull { getWritableTempDir(it) }.first()

    /**
     * Get the temp folder
     */
    private val File.tempFolder
        get() = File(this, "temp")

    /**
     * Get the writable temporal directory
     */
    @JvmStatic
    fun getWritableTempDir(root: File): File? =
            root.tempFolder.let { if (FileUtils.ensureDirectory(it)) it else null }

    /**
     * Delete a [File] directory
     */
    private fun deleteDir(file: File) {
        FileUtils.deleteDirectory(file, false)
    }

    /**
     * Delete the cache
     */
    @JvmStatic
    fun clearCache(context: Context) {
        // Only the "temp" subfolder of each currently writable cache dir is deleted, never the
        // cache roots.
        context.cacheDirs.map { it.tempFolder }.forEach {
            deleteDir(it)
        }
    }

    /**
     * Get writable cache directories
     */
    private val Context.cacheDirs
        get() = listOfNotNull(externalCacheDir, cacheDir).filter { it.canWrite() }

    /**
     * Get the cache [File] in [name]
     */
    @JvmStatic
    fun getCacheFile(context: Context, name: String): File = FileUtils.getOrCreateSubdirectory(getTempDir(context), name)

    /**
     * Get the cache [File] in [context]
     */
    @JvmStatic
    fun getCacheFileIn(context: Context, filename: String): File {
        // Builds a path inside the temp dir without creating the file. getTempDir throws
        // NoSuchElementException when neither the external nor the internal cache dir is usable.
        return File(getTempDir(context), filename)
    }
}
