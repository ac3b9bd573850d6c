// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): a plain engine that decodes nothing.
// prepare reports READY on the main looper, or a source error when a local file is missing;
// positions follow the clock while it plays, over a fixed nominal duration, and ENDED comes at its
// end. The source's tracks are those that Android's MediaExtractor reads from it, mapped to a video,
// an audio and a text renderer; the track selector chooses among them.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    /** The nominal length of every source, in ms. */
    public static final long DURATION = 600_000L;

    private static final int[] RENDERER_TRACK_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();
    private final AnalyticsListener.EventTime eventTime = new AnalyticsListener.EventTime();
    private final Runnable ending = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            setState(STATE_ENDED);
        }
    };
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private final TrackSelector trackSelector;
    private TrackGroupArray[] trackGroups;

    private SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addAnalyticsListener(AnalyticsListener listener) { listeners.add(listener); }
    public void removeAnalyticsListener(AnalyticsListener listener) { listeners.remove(listener); }

    public void prepare(MediaSource mediaSource) {
        final Uri uri = mediaSource instanceof BaseMediaSource ? ((BaseMediaSource) mediaSource).uri : null;
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean local = uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme()));
                if (local && !new File(uri.getPath()).exists()) {
                    state = STATE_IDLE;
                    ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, new FileNotFoundException(uri.getPath()));
                    for (AnalyticsListener listener : listeners) listener.onPlayerError(eventTime, error);
                    return;
                }
                if (uri != null) {
                    trackGroups = readTracks(uri);
                    trackSelector.selectTracks(trackGroups);
                }
                setState(STATE_READY);
            }
        });
    }

    public int getPlaybackState() { return state; }
    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        schedule();
        for (AnalyticsListener listener : listeners) listener.onPlayerStateChanged(eventTime, playWhenReady, state);
    }

    public int getRepeatMode() { return repeatMode; }
    /**
     * The mode is only stored, so with REPEAT_MODE_ALL this stub still goes to ENDED at the end,
     * where the library starts the item again.
     */
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }

    /**
     * Pitch is ignored, and listeners get no onPlaybackParametersChanged here, unlike the library.
     */
    public void setPlaybackParameters(PlaybackParameters parameters) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        speed = parameters != null ? parameters.speed : 1f;
        schedule();
    }

    /**
     * Surface and volume are ignored in this stub, which renders nothing, whereas the library
     * passes them to its video and audio renderers.
     */
    public void setVideoSurface(Surface surface) { }
    public void setVolume(float volume) { }

    /**
     * No onSeekStarted or onSeekProcessed reaches listeners here, unlike the library.
     */
    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, DURATION));
        startedAt = SystemClock.uptimeMillis();
        schedule();
    }

    public long getCurrentPosition() {
        if (!isAdvancing()) return position;
        return Math.min(position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed), DURATION);
    }

    public long getDuration() { return state == STATE_IDLE ? C.TIME_UNSET : DURATION; }
    /**
     * This is fixed at 100 once prepared, where the library reports how much is actually buffered.
     */
    public int getBufferedPercentage() { return state == STATE_IDLE ? 0 : 100; }
    public boolean isCurrentWindowDynamic() { return false; }
    public boolean isCurrentWindowSeekable() { return true; }

    /** The tracks that the track selector chooses now, following its parameters. */
    public TrackSelectionArray getCurrentTrackSelections() {
        return trackGroups == null ? new TrackSelectionArray() : trackSelector.selectTracks(trackGroups);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        playWhenReady = false;
        trackGroups = null;
    }

    /** The source's tracks, read with Android's MediaExtractor (none when it can't), as track groups per renderer. */
    private static TrackGroupArray[] readTracks(Uri uri) {
        List<Format> formats = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(uri.toString());
            for (int i = 0; i < extractor.getTrackCount(); i++) formats.add(format(extractor.getTrackFormat(i)));
        } catch (IOException e) {
            formats.clear();
        } finally {
            extractor.release();
        }
        TrackGroupArray[] renderers = new TrackGroupArray[RENDERER_TRACK_TYPES.length];
        for (int renderer = 0; renderer < renderers.length; renderer++) {
            int type = RENDERER_TRACK_TYPES[renderer];
            renderers[renderer] = new TrackGroupArray(formats.stream()
                    .filter(format -> MimeTypes.getTrackType(format.sampleMimeType) == type)
                    .map(format -> new TrackGroup(format)).toArray(TrackGroup[]::new));
        }
        return renderers;
    }

    private static Format format(MediaFormat media) {
        Format format = new Format();
        format.sampleMimeType = media.getString(MediaFormat.KEY_MIME);
        format.codecs = media.getString(MediaFormat.KEY_CODECS_STRING);
        format.language = media.getString(MediaFormat.KEY_LANGUAGE);
        format.bitrate = media.getInteger(MediaFormat.KEY_BIT_RATE, Format.NO_VALUE);
        format.width = media.getInteger(MediaFormat.KEY_WIDTH, Format.NO_VALUE);
        format.height = media.getInteger(MediaFormat.KEY_HEIGHT, Format.NO_VALUE);
        format.frameRate = media.getNumber(MediaFormat.KEY_FRAME_RATE, Format.NO_VALUE).floatValue();
        format.channelCount = media.getInteger(MediaFormat.KEY_CHANNEL_COUNT, Format.NO_VALUE);
        format.sampleRate = media.getInteger(MediaFormat.KEY_SAMPLE_RATE, Format.NO_VALUE);
        return format;
    }

    private boolean isAdvancing() {
        return playWhenReady && state == STATE_READY;
    }

    private void setState(int state) {
        this.state = state;
        schedule();
        for (AnalyticsListener listener : listeners) listener.onPlayerStateChanged(eventTime, playWhenReady, state);
    }

    private void schedule() {
        handler.removeCallbacks(ending);
        if (isAdvancing()) handler.postDelayed(ending, (long) ((DURATION - getCurrentPosition()) / speed));
    }

    public static final class Builder {
        private TrackSelector trackSelector;

        /**
         * The context and renderers factory are ignored, as are the bandwidth meter and load
         * control below, while the library builds its renderers and buffering from them.
         */
        public Builder(Context context, RenderersFactory renderersFactory) {
        }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) { return this; }
        public Builder setLoadControl(LoadControl loadControl) { return this; }
        public Builder setTrackSelector(TrackSelector trackSelector) { this.trackSelector = trackSelector; return this; }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(trackSelector);
        }
    }
}
