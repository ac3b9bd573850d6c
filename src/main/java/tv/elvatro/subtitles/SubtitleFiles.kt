package tv.elvatro.subtitles

import android.net.Uri
import java.io.File
import st.lowlevel.framework.extensions.toFile

/**
 * Utility for locating subtitle files alongside media files.
 *
 * Candidates are the media path with a subtitle extension appended and,
 * when the media path has an extension, the path with that extension replaced.
 */
object SubtitleFiles {

    private val subtitleExtensions = listOf("ass", "dfxp", "scc", "srt", "stl", "ttml", "xml")

    /**
     * Builds all candidate subtitle files for the given media file path.
     *
     * @param path The absolute path to the media file.
     * @return List of candidate subtitle files, whether they exist or not.
     */
    @JvmStatic
    fun findSubtitleFiles(path: String): List<File> {
        // Candidates are grouped by extension in list order, so a path of "/a/movie.mp4" gives
        // "/a/movie.mp4.ass", "/a/movie.ass", then the dfxp pair, and so on.
        return subtitleExtensions.flatMap { ext -> getCandidateFiles(path, ext) }
    }

    /**
     * Finds an existing subtitle file for the given media path.
     *
     * @param path The absolute path to the media file.
     * @return The subtitle file if found, null otherwise.
     */
    @JvmStatic
    fun findExistingSubtitle(path: String): File? {
        // The first existing candidate in that order wins, so an .ass file beats an .srt file.
        // Returns null if none exist.
        return findSubtitleFiles(path).firstOrNull(File::exists)
    }

    /**
     * Checks if a file extension is a known subtitle extension.
     *
     * @param ext File extension (without dot).
     * @return True if it's a subtitle file extension.
     */
    @JvmStatic
    fun isSubtitleExtension(ext: String): Boolean {
        // The match is case-sensitive, so "SRT" is not recognised.
        return ext in subtitleExtensions
    }

    /**
     * Determines possible subtitle file candidates for a media path.
     */
    @JvmStatic
    fun getCandidateFiles(path: String, ext: String): List<File> {
        return buildList {
            // Full media path with the subtitle extension appended
            add(File("$path.$ext"))
            // Same path with its own extension removed, then the subtitle extension added
            val basePath = path.substringBeforeLast('.').takeIf { it != path }
            if (basePath != null) {
                add(File("$basePath.$ext"))
            }
        }
    }

    /**
     * Converts the given Uri to a File.
     *
     * @param uri The Uri to convert.
     * @return The resulting file.
     */
    @JvmStatic
    fun toFile(uri: Uri): File? {
        return uri.toFile()
    }

    /**
     * Checks if a file is a subtitle file based on its extension.
     *
     * @return True if the file extension matches a known subtitle format.
     */
    @JvmStatic
    fun isSubtitleFile(file: File): Boolean {
        // A name with no dot has an empty extension, which never matches.
        return isSubtitleExtension(file.extension)
    }
}
