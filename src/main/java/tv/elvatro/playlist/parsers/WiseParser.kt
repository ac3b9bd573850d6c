/*
 * Reads a Wiselist from JSON and is used when the extension is null or one of the listed ones. The
 * stream is unzipped only when GzipDetector reports the file as gzipped. It is then parsed
 * leniently by a Gson whose exclusion strategy depends on flat. After parsing, the name goes
 * through requireNotBlank, the file is attached and cleanUp runs.
 */
package tv.elvatro.playlist.parsers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.util.zip.GZIPInputStream
import app.extensions.requireNotBlank
import tv.elvatro.extensions.cleanUp
import tv.elvatro.serialization.SkipUnlistedFieldStrategy
import tv.elvatro.models.Wiselist
import tv.elvatro.playlist.base.WiselistParser
import tv.elvatro.util.GzipDetector

class WiseParser : WiselistParser {
    override fun canHandle(extension: String?): Boolean {
        return extension == null || EXTENSIONS.contains(extension)
    }

    override fun parse(file: File, input: InputStream, flat: Boolean): Wiselist {
        // Detection inspects the file, not the stream, so input must carry that same file's bytes.
        val stream = if (GzipDetector.isGzipped(file)) GZIPInputStream(input) else input
        val reader = InputStreamReader(stream)
        return parseReader(file, reader, flat)
    }

    private fun parseReader(file: File, reader: Reader, flat: Boolean): Wiselist {
        val wiselist: Wiselist = createGson(flat).fromJson(JsonReader(reader).apply {
            isLenient = true
        }, Wiselist::class.java)

        wiselist.name.requireNotBlank()
        wiselist.setFile(file)
        wiselist.cleanUp()

        return wiselist
    }

    private fun createGson(flat: Boolean): Gson {
        return GsonBuilder()
                .setExclusionStrategies(SkipUnlistedFieldStrategy(flat))
                .create()
    }

    companion object {
        private val EXTENSIONS = listOf("w3u", "w3uz", "wise", "wisez")
    }
}
