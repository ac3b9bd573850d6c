// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): an HLS source.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {
    private HlsMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory implements MediaSourceFactory {
        /**
         * Both this data source factory and the extractor factory below are ignored, while the
         * library loads and parses segments with them.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setExtractorFactory(HlsExtractorFactory extractorFactory) {
            return this;
        }

        @Override
        public MediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
