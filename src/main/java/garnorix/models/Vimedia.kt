/*
 * Describes one playable media item by URL with its headers, options and tracks, and is parcelled
 * through the generated CREATOR. Equality and hash use only the URL, so MediaList compares header
 * counts to choose between equal items.
 */
package garnorix.models

import android.net.Uri

import app.media.MediaTypes

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

import garnorix.models.base.BaseModel

@PaperParcel
class Vimedia(

    var url: String,
    var title: String? = null,
    var subtitle: String? = null,
    var thumbnail: String? = null,
    var type: MediaType? = null,
    var vr: ProjectionType = ProjectionType.NONE

) : BaseModel(), PaperParcelable {

    var headers = HeaderMap()
    var options = mutableMapOf<String, String>()
    var tracks = mutableListOf<Vitrack>()

    /**
     * Runs after the constructor properties are set, so an explicit type is kept and only a
     * missing one is guessed.
     */
    init {
        if (type == null) {
            type = detectType()
        }
    }

    private fun detectType(): MediaType {
        // The type is audio only when the URL's media type is known and marked audio; unknown URLs
        // fall back to video.
        return if (MediaTypes.findByUrl(url)?.isAudio == true) {
            MediaType.AUDIO
        } else {
            MediaType.VIDEO
        }
    }

    fun addHeader(name: String, value: String?) {
        headers.putValue(name, value)
    }

    override fun equals(other: Any?) = (other as? Vimedia)?.url == url

    override fun hashCode() = url.hashCode()

    override val uri: Uri
        get() = Uri.parse(url)

    fun hasUrl() = url.isNotEmpty()

    val isAudio: Boolean
        get() = type == MediaType.AUDIO

    /**
     * True while no Cookie header is set, so the page's cookies may be attached.
     */
    fun requiresCookie() = !headers.containsKey("Cookie")

    fun toResult() = MediaResult.ofMedia(this)

    companion object {
        @JvmField val CREATOR = PaperParcelVimedia.CREATOR
    }

    enum class MediaType {
        AUDIO,
        VIDEO
    }
}
