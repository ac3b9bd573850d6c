/*
 * Picks a logo for a media item: its image when the parsed image passes hasScheme("http"),
 * otherwise a fixed fallback image; toUri parses that same choice.
 */
package tv.elvatro.media2

import android.net.Uri
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.extensions.hasScheme
import tv.elvatro.models.bases.BaseMedia

object MediaLogos {

    fun toUri(media: BaseMedia): Uri {
        return Uri.parse(logoUrl(media))
    }

    fun logoUrl(media: BaseMedia): String {
        return media.image?.takeIf { it.toUri().hasScheme("http") }
            ?: "https://cdn.streamapp.example/assets/logo-chromecast.png"
    }
}
