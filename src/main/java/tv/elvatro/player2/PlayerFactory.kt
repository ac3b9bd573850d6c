/*
 * Builds a `SimpleExoPlayer` from a track selector, bandwidth meter, renderers factory and load
 * control, each of which a caller may override. By default the buffering thresholds scale by the
 * `bufferRatio` preference, and extension renderers are enabled.
 */
package tv.elvatro.player2

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import tv.elvatro.preferences.PlayerPrefs
import kotlin.math.round

object PlayerFactory {

    /**
     * All four library default durations scale by the same ratio and are rounded to whole
     * milliseconds. A ratio of 1.5 gives 22500, 75000, 3750 and 7500 ms. Keeping the proportions
     * preserves the ordering the builder checks for any positive ratio.
     */
    private fun createLoadControl(): LoadControl {
        val seekParametersScale = PlayerPrefs.bufferRatio
        val minBufferMs = round(15000 * seekParametersScale).toInt()
        val maxBufferMs = round(50000 * seekParametersScale).toInt()
        val bufferForPlaybackMs = round(2500 * seekParametersScale).toInt()
        val bufferForPlaybackAfterRebufferMs = round(5000 * seekParametersScale).toInt()

        return DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .createDefaultLoadControl()
    }

    /**
     * Default arguments are evaluated on each call, so every player gets its own selector, meter,
     * renderers factory and load control unless the caller passes shared ones.
     */
    fun createPlayer(context: Context,
                     trackSelector: TrackSelector = DefaultTrackSelector(context),
                     bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter.Builder(context).build(),
                     renderersFactory: RenderersFactory = DefaultRenderersFactory(context),
                     loadControl: LoadControl = createLoadControl()
    ): SimpleExoPlayer {
        // Only the default factory type is changed, and that change affects the instance the
        // caller passed in.
        if (renderersFactory is DefaultRenderersFactory) {
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
        }

        // The builder is consumed by `build()`, so all setters must run before it.
        return SimpleExoPlayer.Builder(context, renderersFactory).apply {
            setBandwidthMeter(bandwidthMeter)
            setLoadControl(loadControl)
            setTrackSelector(trackSelector)
        }.build()
    }

}
