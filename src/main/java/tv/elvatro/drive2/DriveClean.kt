/*
 * Deletes the entries listed in the Drive app data folder by queueing delete requests in batches
 * of 30. One DriveCleanCallback is shared by every batch.
 */
package tv.elvatro.drive2

import com.google.api.services.drive.Drive
import kotlinx.coroutines.yield
import st.lowlevel.framework.extensions.mapTryToList
import tv.elvatro.drive.bases.BaseDriveJobModule
import tv.elvatro.extensions.getAll

class DriveClean : BaseDriveJobModule() {

    private val callback = DriveCleanCallback()

    /**
     * Delete all files in the drive by batch (30 items in each operation)
     */
    override suspend fun runJob(drive: Drive) {
        val files = drive.files()
        val list = files.list().setSpaces("appDataFolder")
        val listFiles = list.getAll()
        yield()
        val indexCount = listFiles.size

        if (indexCount > 0) {
            // Builds one delete request per listed file id; nothing is sent until a batch
            // executes.
            val targets = listFiles.mapTryToList {
                files.delete(it.id)
            }
            targets.chunked(30).forEachIndexed { index, chunks ->
                try {
                    yield()
                    // Progress counts files, not batches: 65 files give chunks of 30, 30 and 5,
                    // reported as 0, 30 and 60 of 65.
                    notifyProgress(index * 30, indexCount)
                    deleteBatch(drive, chunks)
                } catch (e: Exception) {
                    //A failed batch does not stop the remaining ones
                }
            }
        }
    }

    private fun deleteBatch(drive: Drive, targets: List<Drive.Files.Delete>) {
        val batch = drive.batch()
        targets.mapTryToList { it.queue(batch, callback) }
        // The queued deletes go out as one batch request, and each item's result goes to the
        // callback.
        batch.execute()
    }
}
