/*
 * Base for players tied to an activity's context, where open and close run the subclass hooks and
 * a subclass calls loadMedia to publish its media. loadMedia sets ready and currentMedia and tells
 * an optional Listener whether media arrived or was cleared. The subtitle, URL and URI getters
 * read from currentMedia, so they return null until media has been loaded.
 */
package tv.elvatro.player.media

import android.content.ContextWrapper
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.extensions.first
import garnorix.models.Vimedia
import garnorix.models.Vitrack

abstract class BasePlayer(activity: FragmentActivity, protected val media: Vimedia) :
    ContextWrapper(activity) {

    var currentMedia: Vimedia? = null
        private set

    var ready: Boolean = false
        private set

    open val canPause: Boolean
        get() = true

    open val canSeek: Boolean
        get() = true

    val subtitleUri: Uri?
        get() = currentMedia?.tracks?.first(Vitrack.TrackType.SUBTITLE)?.uri

    val mediaUrl: String?
        get() = currentMedia?.url

    val mediaUri: Uri?
        get() = currentMedia?.uri

    private var listener: Listener? = null

    fun open() {
        onOpen()
    }

    fun close() {
        onClose()
    }

    protected abstract fun onOpen()

    protected abstract fun onClose()

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    protected fun loadMedia(media: Vimedia?) {
        // A null media marks the player not ready and fires onMediaCleared, but currentMedia keeps
        // whatever it held before.
        ready = media != null

        if (!ready) {
            listener?.onMediaCleared()
            return
        }

        currentMedia = media?.let { prepareMedia(it) }
        listener?.onMediaLoaded()
    }

    /**
     * Returns the media unchanged; loadMedia stores its result as currentMedia.
     */
    protected fun prepareMedia(media: Vimedia): Vimedia {
        return media
    }

    interface Listener {
        fun onMediaLoaded()
        fun onMediaCleared()
    }
}
