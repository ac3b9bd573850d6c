/*
 * Maps a file extension, taken from a File, path, URI or URL string, to a MediaType2, returning
 * null when none is known. Every lookup funnels into findByExtension, and findByUri tries the URI
 * path first and only then its query.
 */
package app.media

import android.net.Uri
import st.lowlevel.framework.extensions.toFile
import st.lowlevel.framework.extensions.toUri
import java.io.File
import java.util.Locale

object MediaTypes {

    /**
     * Keys are upper-case, and several extensions share a type, e.g. AVI to DIVX, WEBM to MKV and
     * M3U to M3U8.
     */
    private val extensionMap = mapOf(
        "3GP" to MediaType2.TGPP,
        "3GPP" to MediaType2.TGPP,
        "3G2" to MediaType2.TGPP2,
        "3GPP2" to MediaType2.TGPP2,
        "AAC" to MediaType2.AAC,
        "AMR" to MediaType2.AMR,
        "AWB" to MediaType2.AWB,
        "APE" to MediaType2.APE,
        "ASF" to MediaType2.ASF,
        "ASX" to MediaType2.ASF,
        "AVI" to MediaType2.DIVX,
        "AVS" to MediaType2.AVS,
        "DAT" to MediaType2.DVD,
        "F4V" to MediaType2.FLV,
        "FLAC" to MediaType2.FLAC,
        "FLV" to MediaType2.FLV,
        "HLV" to MediaType2.FLV,
        "IMY" to MediaType2.IMY,
        "ISM" to MediaType2.ISM,
        "M1V" to MediaType2.MPEG,
        "M3U" to MediaType2.M3U8,
        "M3U8" to MediaType2.M3U8,
        "M4A" to MediaType2.M4A,
        "M4V" to MediaType2.M4V,
        "MID" to MediaType2.MIDI,
        "MIDI" to MediaType2.MIDI,
        "MKA" to MediaType2.MKA,
        "MKV" to MediaType2.MKV,
        "MOV" to MediaType2.MOV,
        "MP2" to MediaType2.MPEG,
        "MP3" to MediaType2.MP3,
        "MP4" to MediaType2.MP4,
        "MPD" to MediaType2.MPD,
        "MPE" to MediaType2.MPEG,
        "MPEG" to MediaType2.MPEG,
        "MPG" to MediaType2.MPEG,
        "MTS" to MediaType2.MP2TS,
        "OGA" to MediaType2.OGG,
        "OGG" to MediaType2.OGG,
        "OGV" to MediaType2.OGV,
        "OTA" to MediaType2.MIDI,
        "QT" to MediaType2.MOV,
        "RM" to MediaType2.RM,
        "RMVB" to MediaType2.RM,
        "RTTTL" to MediaType2.MIDI,
        "RTX" to MediaType2.MIDI,
        "SMF" to MediaType2.SMF,
        "SWF" to MediaType2.SWF,
        "TP" to MediaType2.MP2TS,
        "TS" to MediaType2.MP2TS,
        "VIV" to MediaType2.VIVO,
        "VIVO" to MediaType2.VIVO,
        "VOB" to MediaType2.DVD,
        "WAV" to MediaType2.WAV,
        "WEBM" to MediaType2.MKV,
        "WMA" to MediaType2.WMA,
        "WMV" to MediaType2.WMV,
        "WTV" to MediaType2.WTV,
        "XMF" to MediaType2.MIDI)

    fun findByFile(file: File): MediaType2? {
        // File.extension is the text after the last dot of the name, or empty when there is none,
        // which no key matches.
        return findByExtension(file.extension)
    }

    fun findByExtension(ext: String): MediaType2? {
        // Upper-casing with Locale.ROOT makes mp4 and Mp4 match MP4 regardless of the device
        // locale.
        return extensionMap[ext.uppercase(Locale.ROOT)]
    }

    fun findByUrl(url: String): MediaType2? {
        return findByUri(url.toUri())
    }

    fun findByPath(path: String?): MediaType2? {
        // A null path, such as the query of a URI that has none, yields null.
        return path?.toFile()?.let(MediaTypes::findByFile)
    }

    fun findByUri(uri: Uri): MediaType2? {
        return findByPath(uri.path) ?: findByPath(uri.query)
    }
}
