/*
 * Guesses a track type for an ExoPlayer format, and flattens track groups and their formats into
 * plain lists.
 */
package tv.elvatro.extensions

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.MimeTypes

val Format.inferredType: Int
    get() {
        val atype = MimeTypes.getTrackType(sampleMimeType)
        // A recognized sample MIME type wins; otherwise the codecs string decides, then
        // dimensions, then audio properties.
        if (atype != -1) {
            return atype
        }
        if (MimeTypes.getVideoMediaMimeType(codecs) != null) {
            return C.TRACK_TYPE_VIDEO
        }
        // Example: no MIME or codec match but width 1920 gives video; only sampleRate 44100 gives
        // audio; neither gives unknown.
        return if (MimeTypes.getAudioMediaMimeType(codecs) != null) {
            C.TRACK_TYPE_AUDIO
        } else if (width != Format.NO_VALUE || height != Format.NO_VALUE) {
            C.TRACK_TYPE_VIDEO
        } else if (channelCount != Format.NO_VALUE || sampleRate != Format.NO_VALUE) {
            C.TRACK_TYPE_AUDIO
        } else {
            C.TRACK_TYPE_UNKNOWN
        }
    }

/**
 * Both helpers index 0 until length, so an empty group gives an empty list.
 */
fun TrackGroup.toFormatList() = (0 until length).map(this::getFormat)
fun TrackGroupArray.toTrackGroupList() = (0 until length).map(this::get)
