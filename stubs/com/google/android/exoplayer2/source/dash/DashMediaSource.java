// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): a DASH source.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends BaseMediaSource {
    private DashMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory implements MediaSourceFactory {
        /**
         * The data source factory is ignored here, while the library loads media through it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        @Override
        public MediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }
    }
}
