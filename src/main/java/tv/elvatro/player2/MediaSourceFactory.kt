/*
 * Picks an ExoPlayer media source factory for a URI. Every variant reads through one data source
 * factory built from the user agent and optional headers. The stream type comes from
 * `StreamTypeDetector`, and anything it does not recognise as DASH, SmoothStreaming or HLS is
 * treated as progressive. The HLS extractor factory is created on first use and shared by every
 * HLS factory after that.
 */
package tv.elvatro.player2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C.TYPE_DASH
import com.google.android.exoplayer2.C.TYPE_HLS
import com.google.android.exoplayer2.C.TYPE_SS
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

object MediaSourceFactory {

    private val hlsExtractorFactory by lazy {
        // The flag lets TS payload readers use non-IDR keyframes as sync points, and `true`
        // exposes CEA-608 captions even when the playlist does not declare them.
        DefaultHlsExtractorFactory(
            DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES,
            true
        )
    }

    private fun createDataSourceFactory(
        context: Context,
        userAgent: String,
        headers: Map<String, String>?
    ): DataSource.Factory {
        // The listener is null, the timeouts are the library defaults, and the last argument
        // allows redirects between http and https.
        val httpFactory = DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true).apply {
            // A null map adds no headers, and each entry is sent with every request made by this
            // factory.
            headers?.let { defaultRequestProperties.set(it) }
        }

        // Network URIs go to the HTTP factory, while local schemes such as file, asset and content
        // are served by `DefaultDataSourceFactory` itself.
        return DefaultDataSourceFactory(context, httpFactory)
    }

    /**
     * Returns a factory rather than a built source, so the caller still supplies the media item to
     * create the actual source.
     */
    fun createMediaSource(context: Context, uri: Uri, userAgent: String, headers: Map<String, String>?): com.google.android.exoplayer2.source.MediaSourceFactory {
        val mediaSourceFactory = createDataSourceFactory(context, userAgent, headers)

        // For example, "live/index.m3u8" maps to `TYPE_HLS` and an HLS factory, while "clip.mp4"
        // maps to `TYPE_OTHER` and a progressive factory.
        return when (StreamTypeDetector.getStreamType(uri)) {
            TYPE_DASH -> {
                DashMediaSource.Factory(mediaSourceFactory)
            }
            TYPE_SS -> {
                SsMediaSource.Factory(mediaSourceFactory)
            }
            TYPE_HLS -> {
                HlsMediaSource.Factory(mediaSourceFactory).setExtractorFactory(hlsExtractorFactory)
            }
            else -> {
                ProgressiveMediaSource.Factory(mediaSourceFactory)
            }
        }
    }

}
