/*
 * Creates a Handler on the main looper, as a lazy initializer.
 */
package tv.elvatro.player.bases

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
