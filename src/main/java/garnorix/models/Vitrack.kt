/*
 * Immutable parcelable record of one audio, subtitle or video track reached by URL, with an
 * optional display label; uri parses the URL anew on each read.
 */
package garnorix.models

import android.net.Uri

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

import garnorix.models.base.BaseModel

@PaperParcel
data class Vitrack(

        val url: String,
        val type: TrackType,
        val label: String? = null

) : BaseModel(), PaperParcelable {

    override val uri: Uri
        get() = Uri.parse(url)

    enum class TrackType {
        AUDIO,
        SUBTITLE,
        VIDEO
    }

    companion object {
        @JvmField val CREATOR = PaperParcelVitrack.CREATOR
    }
}
