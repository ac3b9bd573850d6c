/*
 * Loads ijkplayer native libraries through the Context loadLibrary extension, using the
 * application-wide context by default.
 */
package tv.elvatro.ijk

import android.content.Context
import tv.danmaku.ijk.media.player.IjkLibLoader
import tv.elvatro.WiseApplication
import tv.elvatro.extensions.loadLibrary

class ContextLibLoader(private val context: Context = WiseApplication.context) : IjkLibLoader {

    override fun loadLibrary(libName: String) {
        context.loadLibrary(libName)
    }
}
