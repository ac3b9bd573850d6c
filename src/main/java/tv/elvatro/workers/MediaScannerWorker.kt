/*
 * Runs a media scan in the background through WorkManager. The companion functions pack either one
 * path or an array of paths into the input data under "path" or "paths" and queue a one-time
 * request; doWork reads them back and passes them to MediaScanner.
 */
package tv.elvatro.workers

import android.content.Context

import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.io.File

import st.lowlevel.framework.extensions.toFile

import tv.elvatro.WiseApplication
import tv.elvatro.media.MediaScanner
import tv.elvatro.playlist4.StorageScanner

class MediaScannerWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Created on first use, on the worker's background thread.
     */
    private val scanner by lazy { MediaScanner() }

    override fun doWork(): Result {
        // The "paths" array wins over "path"; failure comes only when neither key is present,
        // because both process functions always return success.
        return readPathsInput()?.let { processFiles(it) }
                ?: readPathInput()?.let { processFile(it) }
                ?: Result.failure()
    }

    /**
     * Directories get a folder scan, anything else a single-file scan.
     */
    private fun processFile(file: File): Result {
        if (file.isDirectory)
            scanner.scanFolder(file)
        else
            scanner.scanFile(file)
        return Result.success()
    }

    private fun processFiles(paths: List<File>): Result {
        scanner.scanFolders(paths)
        return Result.success()
    }

    private fun readPathInput(): File? {
        return inputData.getString("path")?.toFile()
    }

    private fun readPathsInput(): List<File>? {
        // An empty array still yields an empty list and so succeeds; entries toFile turns into
        // null are dropped.
        return inputData.getStringArray("paths")?.mapNotNull { it.toFile() }
    }

    companion object {

        fun enqueue(file: File) {
            enqueue(file.path)
        }

        fun enqueue(path: String) {
            val data = Data.Builder()
                    .putString("path", path)
                    .build()
            enqueueWork(data)
        }

        /**
         * Scans every volume path StorageScanner reports.
         */
        fun scanMedia() {
            enqueue(StorageScanner.scanVolumes().paths)
        }

        fun enqueue(paths: Array<String>) {
            val data = Data.Builder()
                    .putStringArray("paths", paths)
                    .build()
            enqueueWork(data)
        }

        /**
         * Each call queues a new independent request, so repeated calls run repeated scans;
         * WiseApplication.instance must already be set.
         */
        private fun enqueueWork(data: Data) {
            val request = OneTimeWorkRequest.Builder(MediaScannerWorker::class.java)
                    .setInputData(data)
                    .build()
            WorkManager.getInstance(WiseApplication.instance).enqueue(request)
        }
    }
}
