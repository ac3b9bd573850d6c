package tv.elvatro.loaders

import i.c.f_2
import io.reactivex.Maybe
import java.io.File
import java.io.FileFilter
import tv.elvatro.actions2.EventType
import tv.elvatro.actions2.FileEvent
import tv.elvatro.storage.files.hasPlaylistExtension
import tv.elvatro.storage.folders.AppFolders

object FileScanner {

    /**
     * Only files with a playlist extension are listed.
     */
    private val mediaFilter = FileFilter(::hasPlaylistExtension)

    @JvmStatic
    fun listMediaFiles(): List<File> = AppFolders.lists.listFiles(mediaFilter)

    // Files that cannot be read as an event are skipped
    private fun fileEvent(file: File): Maybe<FileEvent> = try {
        // An exception from the FileEvent constructor drops that file.
        Maybe.just(FileEvent(EventType.ADDED, file))
    } catch (e: Exception) {
        Maybe.empty()
    }

    @JvmStatic
    fun observeFiles(): f_2<FileEvent> {
        return f_2.a(listMediaFiles())
                .a()
                .a(::fileEvent)
                .a { it.list?.isValid == true }
    }
}
