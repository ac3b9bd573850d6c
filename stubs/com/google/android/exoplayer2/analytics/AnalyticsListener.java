// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): the events of a player, each a no-op by default.
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

public interface AnalyticsListener {
    /**
     * This carries no fields here, while the library's EventTime holds the timeline, window index
     * and playback positions of the event.
     */
    final class EventTime {
    }

    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) { }
    default void onPlaybackStateChanged(EventTime eventTime, int state) { }
    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) { }
    default void onIsLoadingChanged(EventTime eventTime, boolean isLoading) { }
    default void onTimelineChanged(EventTime eventTime, int reason) { }
    default void onPositionDiscontinuity(EventTime eventTime, int reason) { }
    default void onSeekStarted(EventTime eventTime) { }
    default void onSeekProcessed(EventTime eventTime) { }
    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) { }
    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) { }
    default void onPlayerError(EventTime eventTime, ExoPlaybackException error) { }
    default void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) { }
    default void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
    default void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
    default void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
    default void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) { }
    default void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) { }
    default void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) { }
    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) { }
    default void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) { }
    default void onMetadata(EventTime eventTime, Metadata metadata) { }
    default void onDecoderEnabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) { }
    default void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) { }
    default void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) { }
    default void onDecoderDisabled(EventTime eventTime, int trackType, DecoderCounters decoderCounters) { }
    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) { }
    default void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) { }
    default void onRenderedFirstFrame(EventTime eventTime, Surface surface) { }
    default void onDrmSessionAcquired(EventTime eventTime) { }
    default void onDrmKeysLoaded(EventTime eventTime) { }
    default void onDrmSessionManagerError(EventTime eventTime, Exception error) { }
    default void onDrmKeysRestored(EventTime eventTime) { }
    default void onDrmKeysRemoved(EventTime eventTime) { }
    default void onDrmSessionReleased(EventTime eventTime) { }
}
