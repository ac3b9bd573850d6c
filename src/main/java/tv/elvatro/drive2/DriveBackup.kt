/*
 * Uploads the locally scanned media files into the Drive app data folder, either creating each one
 * or overwriting an entry with the same name. runJob lists the folder once and caches the entries
 * by name in filesByName. uploadFile then reads that cache to choose between update and create, so
 * the listing must finish before any upload starts.
 */
package tv.elvatro.drive2

import androidx.fragment.app.Fragment
import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import java.io.FileInputStream
import kotlinx.coroutines.yield
import st.lowlevel.framework.extensions.toast
import tv.elvatro.common.R
import tv.elvatro.drive.bases.BaseDriveJobModule
import tv.elvatro.loaders.FileScanner

class DriveBackup : BaseDriveJobModule() {

    /**
     * Scanned lazily on first access, so shouldAttach and runJob share one list.
     */
    private val files by lazy {
        FileScanner.listMediaFiles()
    }

    private val filesByName = hashMapOf<String, File>()
    private val indexCount: Int
        get() = files.size

    override fun shouldAttach(fragment: Fragment): Boolean {
        if (files.isEmpty()) {
            // With no files, a toast is shown and the module does not attach; the parent check is
            // skipped.
            return fragment.toast(R.string.drive_no_files).let { false }
        }

        return super.shouldAttach(fragment)
    }

    override suspend fun runJob(drive: Drive) {
        val listFiles = drive.files().list()
            .setPageSize(1000)
            .setSpaces("appDataFolder")
            .execute()
        yield()

        //Cache drive files in memory
        for (file in listFiles.files) {
            // If several Drive entries share a name, the last one listed wins.
            filesByName[file.name] = file
        }

        //Upload files into the drive
        files.forEachIndexed { index, file ->
            try {
                yield()
                // Progress is reported before each upload, so with 3 files it reads 0, 1, 2 of 3.
                notifyProgress(index, indexCount)
                uploadFile(drive, file)
            } catch (e: Exception) {
                //A failed upload does not stop the remaining ones
            }
        }
    }

    /**
     * Upload/update a file in the Google's AppDataFolder.
     */
    private fun uploadFile(drive: Drive, file: java.io.File) {
        val files = drive.files()
        val stream = FileInputStream(file)
        val type = "application/octet-stream"
        val content = InputStreamContent(type, stream)

        val fileInDrive = filesByName[file.name]

        //Update a previous file if exists, otherwise upload it.
        if (fileInDrive != null) {
            // Keeps the existing entry's id and metadata and replaces only its content.
            files.update(fileInDrive.id, fileInDrive, content).execute()
        } else {
            val newFile = File().apply {
                mimeType = type
                name = file.name
                originalFilename = file.name
                parents = listOf("appDataFolder")
            }
            files.create(newFile, content).execute()
        }
    }
}
