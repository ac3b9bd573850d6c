package tv.elvatro.models

import app.extensions.add
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.subtitles.SubtitleFiles
import tv.elvatro.util.TimeFormatter
import java.util.concurrent.TimeUnit
import garnorix.models.Vimedia
import garnorix.models.Vitrack

@PaperParcel
class Media() : BaseMedia(), PaperParcelable {

    /**
     * True when the url contains a slash and has no scheme other than file://.
     */
    val isLocal: Boolean
        get() = url.contains("/") && (!url.contains("://") || url.startsWith("file://", ignoreCase = true))

    val localPath: String?
        get() = when {
            // Null unless the url is local and a matching subtitle file exists for it.
            isLocal -> SubtitleFiles.findExistingSubtitle(url)?.path
            else -> null
        }

    /**
     * The duration in seconds.
     */
    @JvmField
    var duration: Long = 0

    @JvmField
    var position: Long = 0

    /**
     * duration is taken as seconds, e.g. 90 means one and a half minutes.
     */
    val durationText get() = TimeFormatter.formatDuration(duration, TimeUnit.SECONDS)

    override fun toVimedia(): Vimedia {
        val vimedia = super.toVimedia()

        // It also applies the local subtitle if the url is local reference.
        localPath?.let {
            vimedia.tracks.add(it, Vitrack.TrackType.SUBTITLE)
        }

        return vimedia
    }

    // region Constructors
    constructor(url: String) : this() {
        this.url = url
    }
    // endregion

    companion object {
        @JvmField
        val CREATOR = PaperParcelMedia.CREATOR
    }
}
