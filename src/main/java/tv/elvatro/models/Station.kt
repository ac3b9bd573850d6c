/*
 * Carries a station's JSON settings and copies them onto a Vimedia for playback. toVimedia first
 * builds the media through the base class, then calls applyTo with the referer enabled. applyTo
 * can also be called on its own without the referer. applyTo adds the subtitle, VR format, referer
 * and media type, then the headers, and finally hands the desktop flag to UserAgentHelper.
 */
package tv.elvatro.models

import app.extensions.add
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import tv.elvatro.extensions.isEmbedded
import tv.elvatro.extensions.setReferer
import tv.elvatro.media.UserAgentHelper
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.models.enums.HostParser
import tv.elvatro.models.enums.ImageScale
import tv.elvatro.models.enums.VrType
import tv.elvatro.useragent.UserAgents
import garnorix.models.Vimedia
import garnorix.models.Vitrack

@PaperParcel
class Station : BaseMedia(), PaperParcelable {

    @SerializedName("desktop")
    @JvmField
    var desktop: Boolean? = null

    @JvmField
    @SerializedName(value = "host", alternate = ["isHost"])
    var host: Boolean? = null

    @SerializedName("hostParser")
    @JvmField
    var hostParser: HostParser? = null

    @SerializedName("import")
    @JvmField
    var importEnabled = false

    @JvmField
    @SerializedName("ignoreErrors")
    var ignoreErrors: Boolean? = null

    @SerializedName("online")
    var online: Boolean? = null

    @SerializedName("parental")
    @JvmField
    var parental = false

    @SerializedName("referer")
    @JvmField
    var referer: String? = null

    @SerializedName("subtitle")
    @JvmField
    var subtitle: String? = null

    @JvmField
    @SerializedName("userAgent")
    var userAgent: String? = null

    @JvmField
    @SerializedName("vr")
    var vr: VrType? = null

    @SerializedName("headers")
    @JvmField
    var headers: Map<String, String> = LinkedHashMap()

    @SerializedName("imageScale")
    @JvmField
    var imageScale = ImageScale.FIT_CENTER

    fun applyTo(media: Vimedia, withReferer: Boolean) {
        // Assign subtitulo.
        subtitle?.let {
            media.tracks.add(it, Vitrack.TrackType.SUBTITLE)
        }

        // Assign VR mode.
        vr?.let {
            // Only a null vr skips this step, and VrType.NONE still writes its format.
            media.vr = it.format
        }

        // Assign referer.
        if (withReferer) {
            media.setReferer(referer)
        }

        // Assign media type.
        if (audio != null) {
            // media.type is left as it was unless audio is non-null.
            media.type = mediaType
        }

        // Apply custom headers.
        media.addHeader("User-Agent", effectiveUserAgent)
        // effectiveUserAgent may be null here, and the headers map is copied only after that entry
        // has been added.
        media.headers.putAll(headers)

        // Set the user agent.
        UserAgentHelper.setUserAgent(media, desktop)
    }

    override fun toVimedia(): Vimedia {
        val vimedia = super.toVimedia()
        applyTo(vimedia, true)
        return vimedia
    }

    /**
     * A non-empty userAgent wins. Otherwise the shared agent is used only when desktop is true,
     * else the result is null. Example: an empty userAgent with desktop null gives null.
     */
    val effectiveUserAgent get() = userAgent.takeUnless { it.isNullOrEmpty() } ?:
        // Otherwise fall back to the shared user agent when desktop is set.
        UserAgents.getUserAgent().takeIf { desktop == true }

    /**
     * An embedded url forces false regardless of host. Otherwise host is returned, and it may be
     * null.
     */
    val effectiveHost: Boolean? get() = if (isEmbedded(url)) false else host

    val isDesktop get() = desktop ?: false

    /**
     * NONE counts as no VR, the same as null.
     */
    val hasVr get() = (vr != null) && (vr != VrType.NONE)

    companion object {
        @JvmField
        val CREATOR = PaperParcelStation.CREATOR
    }
}
