/*
 * Gathers media found while a page loads and delivers the whole list rather than the first item.
 * Once scheduleTimeout runs, a delayed task completes with everything collected so far. After that
 * moment, or right away when the delay is zero or negative, each newly resolved item completes
 * again with the updated list. cancelTimeout removes the pending task.
 */
package app.webfetch

import android.content.Context
import media.web.BaseWebMediaFinder as WebMediaFinder
import garnorix.models.MediaList
import garnorix.models.Vimedia
import java.util.concurrent.TimeUnit

open class CollectingMediaFetcher(context: Context) : WebMediaFinder<MediaList>(context) {
    private val collected: MediaList = MediaList()
    private var delayMillis: Long = TimeUnit.SECONDS.toMillis(5L)
    private var flushImmediately = false

    // After the delay, deliver what was collected so far; later media is delivered right away
    private val flushTask: Runnable = Runnable {
        flushImmediately = true
        // An empty list is not delivered, but the flag is already set, so the next resolved item
        // completes at once.
        if (!collected.isEmpty()) {
            complete(collected)
        }
    }

    override fun scheduleTimeout() {
        super.scheduleTimeout()
        if (delayMillis <= 0) {
            flushImmediately = true
        } else {
            handler.postDelayed(flushTask, delayMillis)
        }
    }

    override fun onMediaResolved(media: Vimedia) {
        collected.addOrReplace(media)
        if (flushImmediately) {
            complete(collected)
        }
    }

    override fun cancelTimeout() {
        super.cancelTimeout()
        handler.removeCallbacks(flushTask)
    }
}
