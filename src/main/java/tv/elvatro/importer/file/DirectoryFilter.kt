/*
 * Accepts directories, so a scan can descend into them, and files whose extension PlaylistFormats
 * recognizes as a playlist.
 */
package tv.elvatro.importer.file

import java.io.File
import java.io.FileFilter
import tv.elvatro.playlist.file.PlaylistFormats

internal object DirectoryFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        return pathname.isDirectory || PlaylistFormats.hasPlaylistExtension(pathname)
    }
}
