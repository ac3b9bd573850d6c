/*
 * Gathers the files of a Drive list request across pages of 1000, stopping after ten pages, so at
 * most 10,000 files.
 */
package tv.elvatro.extensions

import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File

fun Drive.Files.List.getAll(): List<File> {
    val files = mutableListOf<File>()
    // Pages on a clone, so the page token set below goes on the copy.
    val request = clone() as Drive.Files.List
    request.pageSize = 1000
    // At most 10 pages are fetched
    for (i in 0 until 10) {
        val result = request.execute()
        files.addAll(result.files)
        val nextPageToken = result.nextPageToken ?: break
        request.pageToken = nextPageToken
    }
    return files
}
