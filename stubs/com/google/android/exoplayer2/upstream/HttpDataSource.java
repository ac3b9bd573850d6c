// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): reads media data over HTTP, with request headers.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface HttpDataSource extends DataSource {
    final class RequestProperties {
        public void set(Map<String, String> properties) {
        }
    }
}
