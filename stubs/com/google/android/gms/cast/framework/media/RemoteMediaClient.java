// Stand-in for the Google Cast framework (play-services-cast-framework, not served); the receiver is
// a device. The one session records what was loaded on it.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {
    /** What was loaded on the stand-in receiver, in order. */
    public final List<MediaInfo> loadedMedia = new CopyOnWriteArrayList<>();

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;

    public abstract static class Callback {
        public void onStatusUpdated() {}
    }

    public void registerCallback(Callback callback) { callbacks.add(callback); }

    public void unregisterCallback(Callback callback) { callbacks.remove(callback); }

    public void load(MediaInfo info, MediaLoadOptions options) {
        loadedMedia.add(info);
        playerState = options != null && !options.getAutoplay() ? MediaStatus.PLAYER_STATE_PAUSED : MediaStatus.PLAYER_STATE_PLAYING;
        notifyStatus();
    }

    public void stop() {
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        notifyStatus();
    }

    public int getPlayerState() { return playerState; }

    private void notifyStatus() {
        for (Callback c : callbacks) c.onStatusUpdated();
    }
}
