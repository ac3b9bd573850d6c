/*
 * Implements every `AnalyticsListener` callback used here with an empty body. A subclass can then
 * override only the events it cares about, and the rest are ignored. The overrides are not final,
 * so each one stays overridable. The class holds no state and calls nothing, so the order in which
 * the player delivers events has no effect here.
 */
package tv.elvatro.player2

import android.view.Surface
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSourceEventListener.LoadEventInfo
import com.google.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import java.io.IOException

open class PlayerEventAdapter : AnalyticsListener {

    override fun onIsPlayingChanged(eventTime: EventTime, playing: Boolean) {
    }

    override fun onSeekStarted(eventTime: EventTime) {
    }

    /**
     * Despite its name, the boolean is the new loading state of the player, not its
     * play-when-ready flag.
     */
    override fun onIsLoadingChanged(eventTime: EventTime, playWhenReady: Boolean) {
    }

    override fun onSeekProcessed(eventTime: EventTime) {
    }

    override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) {
    }

    override fun onDrmKeysLoaded(eventTime: EventTime) {
    }

    override fun onDrmSessionManagerError(eventTime: EventTime, error: Exception) {
    }

    override fun onPlaybackParametersChanged(eventTime: EventTime, playbackParameters: PlaybackParameters) {
    }

    override fun onTracksChanged(eventTime: EventTime, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    /**
     * The three load callbacks share the same `LoadEventInfo` and `MediaLoadData`, so a subclass
     * can pair a start with its completion, cancellation or error.
     */
    override fun onLoadStarted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    }

    override fun onLoadCompleted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    }

    override fun onLoadCanceled(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    }

    /**
     * `wasCanceled` is true when the loader gives up on this load after the error, rather than
     * retrying it.
     */
    override fun onLoadError(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
    }

    override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) {
    }

    override fun onUpstreamDiscarded(eventTime: EventTime, mediaLoadData: MediaLoadData) {
    }

    override fun onDrmKeysRestored(eventTime: EventTime) {
    }

    override fun onDrmKeysRemoved(eventTime: EventTime) {
    }

    /**
     * `state` holds one of the player's `STATE_*` constants, such as idle, buffering, ready or
     * ended.
     */
    override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) {
    }

    override fun onMetadata(eventTime: EventTime, metadata: Metadata) {
    }

    /**
     * `input` carries the reason code for the discontinuity, for example a seek or an automatic
     * transition.
     */
    override fun onPositionDiscontinuity(eventTime: EventTime, input: Int) {
    }

    override fun onDrmSessionAcquired(eventTime: EventTime) {
    }

    /**
     * Here `input` is the reason the timeline changed, such as a playlist change or a source
     * update.
     */
    override fun onTimelineChanged(eventTime: EventTime, input: Int) {
    }

    /**
     * `surface` can be null when the frame was not rendered to a known surface.
     */
    override fun onRenderedFirstFrame(eventTime: EventTime, surface: Surface?) {
    }

    /**
     * Arguments bind by position to the interface's buffer size, buffer duration and time since
     * the last feed, whatever the local names say.
     */
    override fun onAudioUnderrun(eventTime: EventTime, input: Int, positionMs: Long, durationMs: Long) {
    }

    override fun onDrmSessionReleased(eventTime: EventTime) {
    }

    /**
     * Arguments bind by position to total load time, bytes loaded and bitrate estimate, not to a
     * queue index or position.
     */
    override fun onBandwidthEstimate(eventTime: EventTime, indexInQueue: Int, positionMs: Long, durationMs: Long) {
    }

    /**
     * `droppedFrames` counts the frames dropped over the `elapsedMs` interval since the last
     * report.
     */
    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
    }

    /**
     * `trackType` is one of the `C.TRACK_TYPE_*` values, which tells audio, video and text
     * decoders apart.
     */
    override fun onDecoderInputFormatChanged(eventTime: EventTime, trackType: Int, format: Format) {
    }

    override fun onDecoderEnabled(eventTime: EventTime, trackType: Int, decoderCounters: DecoderCounters) {
    }

    override fun onDecoderDisabled(eventTime: EventTime, trackType: Int, decoderCounters: DecoderCounters) {
    }

    override fun onDecoderInitialized(eventTime: EventTime, trackType: Int, decoderName: String, initializationDurationMs: Long) {
    }
}
