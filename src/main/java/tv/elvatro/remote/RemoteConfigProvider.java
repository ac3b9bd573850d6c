package tv.elvatro.remote;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Returns the Firebase Remote Config instance, or null when getInstance throws, so callers must
 * check for null.
 */
public final class RemoteConfigProvider {
    public static final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = null;
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception ignored) {

        }
        return remoteConfig;
    }
}
