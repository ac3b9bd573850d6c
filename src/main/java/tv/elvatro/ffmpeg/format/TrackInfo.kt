/*
 * Presents an ExoPlayer track through ijk's ITrackInfo and keeps its renderer, group and track
 * indexes. Each call to getFormat wraps the format in a new FormatAdapter. The track type comes
 * from the format's inferred type.
 */
package tv.elvatro.ffmpeg.format

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import tv.danmaku.ijk.media.player.misc.IMediaFormat
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.elvatro.extensions.inferredType

/**
 * One ExoPlayer track as an ijk track: where it sits (renderer, group, track) and its format.
 */
class TrackInfo(
    val rendererIndex: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val exoFormat: Format
) : ITrackInfo {

    override fun getFormat(): IMediaFormat = FormatAdapter(exoFormat)

    override fun getLanguage(): String? = exoFormat.language

    /**
     * Any other inferred type maps to unknown.
     */
    override fun getTrackType() = when (exoFormat.inferredType) {
        C.TRACK_TYPE_VIDEO -> ITrackInfo.MEDIA_TRACK_TYPE_VIDEO
        C.TRACK_TYPE_AUDIO -> ITrackInfo.MEDIA_TRACK_TYPE_AUDIO
        C.TRACK_TYPE_TEXT -> ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
        C.TRACK_TYPE_METADATA -> ITrackInfo.MEDIA_TRACK_TYPE_METADATA
        else -> ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN
    }

    /**
     * A null mime type or language appears here as the text "null".
     */
    override fun getInfoInline() = "${exoFormat.sampleMimeType}, ${exoFormat.language}"
}
