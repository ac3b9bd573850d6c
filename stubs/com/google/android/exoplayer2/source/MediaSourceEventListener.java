// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): load events of a source.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
    final class LoadEventInfo {
    }

    final class MediaLoadData {
    }
}
