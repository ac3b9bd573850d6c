/*
 * Holds a deserialized media entry's url, image, retry count and audio and embed flags, and turns
 * it into a Vimedia. The nullable audio flag decides the media type, with null counting as video.
 * detectAudio sets the flag from the url's path only when a media type is found for it.
 */
package tv.elvatro.models.bases

import app.media.MediaTypes
import com.google.gson.annotations.SerializedName
import st.lowlevel.framework.extensions.toUri
import garnorix.models.Vimedia

abstract class BaseMedia : Item() {

    @SerializedName("url")
    @JvmField
    var url = ""

    @SerializedName("image")
    @JvmField
    var image: String? = null

    @SerializedName("retries")
    @JvmField
    var retries = 0

    @SerializedName("audio")
    @JvmField
    var audio: Boolean? = null

    @SerializedName("embed")
    @JvmField
    var embed: Boolean? = null


    val mediaType get() = if (isAudio) Vimedia.MediaType.AUDIO else Vimedia.MediaType.VIDEO

    val isAudio get() = audio == true

    val uri get() = url.toUri()

    // Treats the media as audio when its path maps to an audio type or to anything that is not video
    fun detectAudio() {
        MediaTypes.findByPath(url)?.also { mediaType ->
            audio = mediaType.isAudio || !mediaType.isVideo
        }
    }

    open fun toVimedia(): Vimedia {
        // The url is trimmed only for the Vimedia; the stored url field keeps any surrounding
        // spaces.
        val url = url.trim()
        return Vimedia(
            url = url,
            subtitle = name,
            type = mediaType
        )
    }
}
