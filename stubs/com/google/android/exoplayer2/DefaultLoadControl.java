// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): buffering policy; nothing is buffered here.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public static final class Builder {
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl();
        }
    }
}
