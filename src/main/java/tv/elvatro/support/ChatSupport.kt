package tv.elvatro.support

import android.content.Context

/**
 * The support chat is an outside service this build has none of: chat is never available.
 */
object ChatSupport {

    @JvmStatic
    fun isChatAvailable(context: Context): Boolean = false
}
