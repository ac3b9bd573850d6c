package tv.elvatro.media.check

import android.net.Uri
import androidx.core.net.toUri
import tv.elvatro.ixritra.IxritraHelper

object UriCheck {

    @JvmStatic
    fun isPlayableUri(uri: Uri?): Boolean {
        // A null uri is never playable; only ixritra links count.
        return uri?.let { IxritraHelper.isIxritraLink(it) } ?: false
    }

    @JvmStatic
    fun isPlayableUrl(url: String): Boolean {
        // The url is parsed first, so any string gives a Uri.
        return isPlayableUri(url.toUri())
    }
}
