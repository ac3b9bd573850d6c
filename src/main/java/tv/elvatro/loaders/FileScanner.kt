/*
 * Lists the playlist files in the app's lists folder and emits each one as an ADDED file event,
 * keeping only events whose wiselist has a name. The folder is scanned when observeFiles is
 * called, not on subscription, because the file list is built before the Flowable is created.
 */
package tv.elvatro.loaders

import io.reactivex.Flowable
import io.reactivex.Maybe
import java.io.File
import java.io.FileFilter
import tv.elvatro.actions2.ListFileObserver.Event as FileEvent
import tv.elvatro.actions2.ListFileObserver.EventType
import tv.elvatro.playlist.file.PlaylistFormats
import tv.elvatro.storage.folders.AppFolders

object FileScanner {

    private val mediaFilter = FileFilter(PlaylistFormats::hasPlaylistExtension)

    @JvmStatic
    fun listMediaFiles(): List<File> = AppFolders.lists.listFiles(mediaFilter)

    // Files that cannot be read as an event are skipped
    private fun fileEvent(file: File): Maybe<FileEvent> = try {
        Maybe.just(FileEvent(EventType.ADDED, file))
    } catch (e: Exception) {
        Maybe.empty()
    }

    @JvmStatic
    fun observeFiles(): Flowable<FileEvent> {
        return Flowable.fromIterable(listMediaFiles())
                .distinct()
                .flatMapMaybe(::fileEvent)
                .filter { it.wiselist?.hasName == true }
    }
}
