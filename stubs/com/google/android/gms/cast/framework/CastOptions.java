// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {

    private CastOptions() { }

    /**
     * Each setter drops its value, unlike the Cast framework's builder, which records these
     * options.
     */
    public static class Builder {
        public Builder setReceiverApplicationId(String id) { return this; }

        public Builder setCastMediaOptions(CastMediaOptions options) { return this; }

        public Builder setEnableReconnectionService(boolean enabled) { return this; }

        public Builder setResumeSavedSession(boolean resume) { return this; }

        public CastOptions build() { return new CastOptions(); }
    }
}
