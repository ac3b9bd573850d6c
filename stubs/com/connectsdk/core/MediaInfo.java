// Stand-in for ConnectSDK (com.connectsdk, not served), which talks to DLNA and smart-TV devices.
// It discovers one stand-in device whose media player records what it was asked to play.
package com.connectsdk.core;

public class MediaInfo {
    private final String url;
    private final String mimeType;
    private final String description;

    private MediaInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        description = builder.description;
    }

    public String getUrl() { return url; }

    public String getMimeType() { return mimeType; }

    public String getDescription() { return description; }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String description;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public Builder setTitle(String title) { return this; }

        public Builder setDescription(String description) { this.description = description; return this; }

        public Builder setIcon(String icon) { return this; }

        public MediaInfo build() { return new MediaInfo(this); }
    }
}
