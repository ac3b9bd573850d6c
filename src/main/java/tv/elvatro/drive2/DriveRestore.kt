/*
 * Restores lists from the Drive app data folder into the local lists folder. runJob lists the
 * files there, then downloads them one at a time and reports progress before each download. If one
 * file fails, it is skipped and the rest go on.
 */
package tv.elvatro.drive2

import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import kotlinx.coroutines.yield
import tv.elvatro.drive.bases.BaseDriveJobModule
import tv.elvatro.extensions.getAll
import tv.elvatro.extensions.toBufferedSource
import tv.elvatro.extensions.write
import tv.elvatro.storage.folders.AppFolders
import java.io.IOException

class DriveRestore : BaseDriveJobModule() {

    override suspend fun runJob(drive: Drive) {
        val files = drive.files().list()
            .setSpaces("appDataFolder")
            .getAll()

        yield()

        val count = files.size
        if (count <= 0) {
            return
        }

        files.forEachIndexed { index, file ->
            // A file that fails to restore is skipped
            try {
                yield()
                // Progress is the index and then the total, so three files report 0/3, 1/3 and
                // 2/3.
                notifyProgress(index, count)
                downloadFile(drive, file)
            } catch (ignored: Exception) {
            }
        }
    }

    @Throws(IOException::class)
    private fun downloadFile(drive: Drive, file: File) {
        val local = file.toLocalFile()
        if (local != null) {
            // If the local file already exists, this throws, so that file is never overwritten and
            // is skipped.
            require(!local.exists())

            drive.files()[file.id]
                .executeMediaAsInputStream()
                .use {
                    local.write(it.toBufferedSource())
                }
        }
    }

    private fun File.toLocalFile(): java.io.File? {
        // Falls back to name when there is no original filename, and with neither the file is not
        // downloaded.
        val filename = originalFilename
            ?: name

        if (filename != null) {
            return AppFolders.lists.getFile(filename)
        }

        return null
    }
}
