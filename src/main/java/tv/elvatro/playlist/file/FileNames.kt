/*
 * Finds a file path that doesn't exist yet by inserting a bracketed counter before the extension.
 */
package tv.elvatro.playlist.file

import java.io.File

internal fun resolveAvailableChild(root: File, name: String): File {
    return findAvailableFile(File(root, name))
}

internal fun findAvailableFile(file: File, maxAttempts: Int = Int.MAX_VALUE): File {
    if (!file.exists()) return file
    val extension = file.extension
    val baseName = file.nameWithoutExtension
    val parent = file.parent
    for (attempt in 1..maxAttempts) {
        // For movies.m3u the candidates are movies (1).m3u, movies (2).m3u and so on, while a name
        // with no extension becomes movies (1).
        val candidate = File(parent, if (extension.isEmpty()) "$baseName ($attempt)" else "$baseName ($attempt).$extension")
        if (!candidate.exists()) return candidate
    }
    // every numbered candidate up to maxAttempts already exists
    throw NoSuchElementException()
}
