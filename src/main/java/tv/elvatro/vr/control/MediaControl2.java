package tv.elvatro.vr.control;

/**
 * Playback control; positions, durations and seek targets are long values.
 */
public interface MediaControl2 {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean getCanPause();

    boolean getCanSeek();
}
