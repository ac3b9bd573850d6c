// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
    public static class Builder {
        public Builder setTargetActivityClassName(String className) { return this; }

        public NotificationOptions build() { return new NotificationOptions(); }
    }
}
