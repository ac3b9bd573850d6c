// Stand-in for the Google Cast framework (play-services-cast-framework, not served); the receiver is
// a device. The one session records what was loaded on it.
// The session is current from the start (as when a receiver is already connected).
package com.google.android.gms.cast.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SessionManager {
    private final CastSession session = new CastSession();
    private final List<SessionManagerListener> listeners = new CopyOnWriteArrayList<>();

    public CastSession getCurrentCastSession() { return session; }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    /** Ends the session as a receiver would, telling the listeners. */
    public void endCurrentSession(boolean stopCasting) {
        for (SessionManagerListener l : listeners) l.onSessionEnded(session, 0);
    }
}
