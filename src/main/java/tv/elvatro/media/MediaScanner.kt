/*
 * Indexes video files into MediaEntryStore with their duration, title and a thumbnail taken from
 * the middle frame. Each public scan first drops stored entries whose files are gone, then walks
 * the given folders or single file, then logs that it finished. For each file, processFile filters
 * by media type and store state, opens an IjkMediaMetadataRetriever, and updateMetadata writes the
 * entry and its thumbnail back.
 */
package tv.elvatro.media

import android.graphics.Bitmap
import app.media.MediaTypes
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber
import tv.danmaku.ijk.media.player.IjkMediaMetadataRetriever
import tv.elvatro.WiseApplication
import tv.elvatro.data.MediaEntryStore
import tv.elvatro.entities.MediaEntry
import tv.elvatro.extensions.listMedia
import tv.elvatro.ijk.ContextLibLoader

class MediaScanner {
    private val metadataSource = ContextLibLoader(WiseApplication.instance)

    fun scanFolders(folders: List<File>, recursive: Boolean = true) {
        // Entries are pruned once per call, before any folder is walked.
        removeStaleEntries()
        folders.forEach { scanDirectory(it, recursive) }
        logScanFinished()
    }

    fun scanFolder(folder: File, recursive: Boolean = true) {
        scanFolders(listOf(folder), recursive)
    }

    fun scanFile(file: File) {
        removeStaleEntries()
        processFile(file)
        logScanFinished()
    }

    private fun scanDirectory(folder: File, recursive: Boolean) {
        // Items are taken from the queue until it is empty, so subfolder contents added meanwhile
        // join the same loop without recursion.
        val queue = ConcurrentLinkedQueue<File>()
        folder.listMedia(queue)

        // generateSequence stops at the first null from poll, so the loop ends once the queue is
        // drained. When recursive is false, listed directories are taken from the queue but not
        // opened.
        generateSequence { queue.poll() }.forEach { item ->
            if (item.isDirectory && recursive) {
                item.listMedia(queue)
            }
            if (item.isFile) {
                processFile(item)
            }
        }
    }

    private fun processFile(file: File) {
        val path = file.path
        if (!isMediaFile(path) || !shouldScan(path)) {
            return
        }

        Timber.d("Scanning $path...")

        val retriever = IjkMediaMetadataRetriever(metadataSource)
        // An exception from adding the entry, opening the source or reading metadata is only
        // logged, and the retriever is still released below.
        try {
            val entry = MediaEntryStore.addFile(file)
            retriever.setDataSource(path)
            updateMetadata(entry, retriever)
        } catch (e: Exception) {
            Timber.d("Failed to scan $path")
        }

        retriever.release()
    }

    private fun updateMetadata(entry: MediaEntry, retriever: IjkMediaMetadataRetriever) {
        val file = entry.toFile()
        // A missing or non-numeric duration throws here and is caught in processFile, so that file
        // gets no title or thumbnail update.
        val duration = retriever.extractMetadata("duration").toLong()
        val title = retriever.extractMetadata("title")
        // Multiplying a millisecond duration by 500 gives its midpoint in microseconds: 120000 ms
        // becomes 60000000, the 60-second mark.
        val frame = extractFrame(retriever, durationUs = duration * 500)

        if (frame != null) {
            saveThumbnail(entry.path, frame)
        }

        entry.apply {
            this.duration = duration
            // A missing or empty title falls back to the file name, so "clip.mp4" becomes "clip".
            this.title = title?.takeIf { it.isNotEmpty() } ?: file.nameWithoutExtension
            lastModified = file.lastModified()
        }

        MediaEntryStore.put(entry)
    }

    private fun extractFrame(retriever: IjkMediaMetadataRetriever, durationUs: Long): Bitmap? {
        return try {
            retriever.getFrameAtTime(durationUs)
        } catch (e: Exception) {
            null
        }
    }

    private fun saveThumbnail(path: String, frame: Bitmap) {
        try {
            ThumbnailCache.saveThumbnail(path, frame)
            // The frame is recycled only when saving succeeds; any failure, including a thumbnail
            // folder that cannot be made, is ignored.
            frame.recycle()
        } catch (e: Exception) {
        }
    }

    private fun shouldScan(path: String): Boolean {
        if (!MediaEntryStore.hasPath(path)) {
            return true
        }

        // A stored path is scanned again only when hasPathMatching holds and its thumbnail file is
        // missing, which rebuilds a lost thumbnail.
        return MediaEntryStore.hasPathMatching(path) && !ThumbnailCache.hasThumbnail(path)
    }

    private fun isMediaFile(path: String): Boolean {
        return MediaTypes.findByPath(path)?.isVideo ?: false
    }

    private fun removeStaleEntries() {
        Timber.d("Media scanning started")
        MediaEntryStore.findAll().map { it.path }.forEach(::removeEntry)
    }

    private fun removeEntry(path: String) {
        // Entries whose files still exist are kept; a missing file loses both its store entry and
        // its thumbnail.
        if (File(path).exists()) {
            return
        }

        MediaEntryStore.removeByPath(path)
        ThumbnailCache.deleteThumbnail(path)
        Timber.d("Removing entry $path...")
    }

    private fun logScanFinished() {
        Timber.d("Media scanning finished")
    }
}
