// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    public static class Builder {
        public Builder setExpandedControllerActivityClassName(String className) { return this; }

        public Builder setNotificationOptions(NotificationOptions options) { return this; }

        public CastMediaOptions build() { return new CastMediaOptions(); }
    }
}
