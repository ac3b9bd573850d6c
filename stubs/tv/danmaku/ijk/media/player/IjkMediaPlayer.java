// Stand-in for ijkplayer-java's IjkMediaPlayer (not served; its FFmpeg engine is native). A plain
// engine: it decodes nothing. prepareAsync reports prepared on the main looper, or an I/O error
// when a local file is missing; positions follow the clock while started, at the set speed, over a
// fixed nominal duration, and completion fires at its end. Its tracks are those that Android's
// MediaExtractor reads from the data source when it is prepared; it records the track selected of
// each type.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;
import java.util.stream.IntStream;

import tv.danmaku.ijk.media.player.misc.AndroidTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer extends AbstractMediaPlayer implements IMediaOptions {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    /** The nominal length of every source, in ms. */
    public static final long DURATION = 600_000L;

    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            playing = false;
            notifyOnCompletion();
        }
    };
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private ITrackInfo[] tracks = new ITrackInfo[0];
    private final SparseIntArray selectedTracks = new SparseIntArray();

    public IjkMediaPlayer() {
    }

    /**
     * The loader is ignored here, whereas ijkplayer's constructor loads its native libraries
     * through it.
     */
    public IjkMediaPlayer(IjkLibLoader libLoader) {
    }

    /**
     * The listener is dropped here, so it is never asked to choose a codec as it is in ijkplayer.
     */
    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
    }

    /**
     * Options are ignored here, unlike ijkplayer, which hands each one to its native engine.
     */
    @Override
    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setOption(int category, String name, long value) {
    }

    /**
     * Both surface setters do nothing here, whereas ijkplayer renders the video onto them.
     */
    @Override public void setDisplay(SurfaceHolder sh) { }
    @Override public void setSurface(Surface surface) { }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        dataSource = uri.toString();
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        dataSource = fd.toString();
    }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        dataSource = path;
    }

    @Override public String getDataSource() { return dataSource; }

    @Override
    public void prepareAsync() {
        if (dataSource == null) throw new IllegalStateException("no data source");
        final Uri uri = Uri.parse(dataSource);
        final boolean local = uri.getScheme() == null || "file".equals(uri.getScheme());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (local && !new File(uri.getPath()).exists()) {
                    notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                tracks = readTracks(uri.toString());
                prepared = true;
                notifyOnPrepared();
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        if (position >= DURATION) position = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        scheduleCompletion();
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override public void setScreenOnWhilePlaying(boolean screenOn) { }
    /**
     * Width and height are always 0 here; ijkplayer reports the size that its decoder found.
     */
    @Override public int getVideoWidth() { return 0; }
    @Override public int getVideoHeight() { return 0; }
    @Override public boolean isPlaying() { return playing; }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, DURATION));
        startedAt = SystemClock.uptimeMillis();
        if (playing) scheduleCompletion();
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) return position;
        long elapsed = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(position + elapsed, DURATION);
    }

    @Override public long getDuration() { return prepared ? DURATION : 0; }

    @Override
    public void release() {
        reset();
        resetListeners();
    }

    @Override
    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        position = 0;
        dataSource = null;
        tracks = new ITrackInfo[0];
        selectedTracks.clear();
    }

    /**
     * Ignored here; ijkplayer sets the engine's volume.
     */
    @Override public void setVolume(float leftVolume, float rightVolume) { }
    @Override public int getAudioSessionId() { return 0; }
    /**
     * Null here, while ijkplayer builds a MediaInfo from the stream's metadata.
     */
    @Override public MediaInfo getMediaInfo() { return null; }
    @Override public void setLogEnabled(boolean enable) { }
    @Override public boolean isPlayable() { return true; }
    @Override public void setAudioStreamType(int streamType) { }
    @Override public void setKeepInBackground(boolean keepInBackground) { }
    @Override public int getVideoSarNum() { return 0; }
    @Override public int getVideoSarDen() { return 0; }
    /**
     * A no-op here; ijkplayer holds a wake lock of that mode during playback.
     */
    @Override public void setWakeMode(Context context, int mode) { }
    /**
     * The flag is only stored: the completion runnable never restarts playback, whereas ijkplayer
     * loops when it is set.
     */
    @Override public void setLooping(boolean looping) { this.looping = looping; }
    @Override public boolean isLooping() { return looping; }
    @Override public float getSpeed() { return speed; }

    @Override
    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (playing) scheduleCompletion();
    }

    @Override public ITrackInfo[] getTrackInfo() { return tracks; }

    /** The track selected of the type, else the first of the type, which the engine plays by default. */
    @Override
    public int getSelectedTrack(int trackType) {
        int selected = selectedTracks.get(trackType, -1);
        for (int i = 0; selected < 0 && i < tracks.length; i++) {
            if (tracks[i].getTrackType() == trackType) selected = i;
        }
        return selected;
    }

    @Override
    public void selectTrack(int index) {
        if (index >= 0 && index < tracks.length) selectedTracks.put(tracks[index].getTrackType(), index);
    }

    /**
     * Ignored here; ijkplayer switches the stream off in its engine.
     */
    @Override public void deselectTrack(int index) { }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) ((DURATION - getCurrentPosition()) / speed));
    }

    /** The tracks that Android's MediaExtractor reads from the source; none when it can't read it. */
    private static ITrackInfo[] readTracks(String source) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(source);
            return IntStream.range(0, extractor.getTrackCount())
                    .mapToObj(i -> new AndroidTrackInfo(extractor.getTrackFormat(i))).toArray(ITrackInfo[]::new);
        } catch (IOException e) {
            return new ITrackInfo[0];
        } finally {
            extractor.release();
        }
    }
}
