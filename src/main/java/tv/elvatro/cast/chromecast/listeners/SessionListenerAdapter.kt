package tv.elvatro.cast.chromecast.listeners

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * Simples [SessionManagerListener] with adapter methods
 */
internal open class SessionListenerAdapter<T : Session> : SessionManagerListener<T> {

    /**
     * Every callback is a no-op, so a subclass overrides only the session events it cares about.
     */
    override fun onSessionStarting(t: T) {
        // Do nothing
    }

    override fun onSessionStarted(t: T, s: String) {
        // Do nothing
    }

    override fun onSessionStartFailed(t: T, error: Int) {
        // Do nothing
    }

    override fun onSessionEnding(t: T) {
        // Do nothing
    }

    override fun onSessionEnded(t: T, error: Int) {
        // Do nothing
    }

    override fun onSessionResuming(t: T, s: String) {
        // Do nothing
    }

    override fun onSessionResumed(t: T, wasSuspended: Boolean) {
        // Do nothing
    }

    override fun onSessionResumeFailed(t: T, error: Int) {
        // Do nothing
    }

    /**
     * A suspended session is ignored unless a subclass overrides this.
     */
    override fun onSessionSuspended(t: T, reason: Int) {
        // Do nothing
    }
}
