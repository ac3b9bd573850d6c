// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): makes data sources for any URI.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
    }
}
