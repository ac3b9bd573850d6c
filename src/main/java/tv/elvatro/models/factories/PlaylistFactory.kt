package tv.elvatro.models.factories

import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.input.BOMInputStream
import parsers.PlaylistParsers
import tv.elvatro.models.Playlist

object PlaylistFactory {

    /**
     * The default stream opens the given file, and the default extension is the file's own. Pass
     * both to parse content from another source under the file's name.
     */
    fun parse(file: File, stream: InputStream = file.inputStream(), ext: String = file.extension, isTemporary: Boolean): Playlist {
        val parser = PlaylistParsers.find(ext)
            ?: throw IllegalArgumentException("Could not find a valid list parser")
        // A leading byte order mark is skipped so the parser never sees it.
        return parser.parse(file, BOMInputStream(stream), isTemporary)
    }

    suspend fun load(list: Playlist): Playlist {
        val file = requireNotNull(list.file)
        // Parsing runs on the IO dispatcher. A list without a file throws before any work.
        return withContext(Dispatchers.IO) { parse(file, isTemporary = true) }
    }
}
