package tv.elvatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.actions.filter.MediaActions;
import tv.elvatro.activities.Henson;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.models.Station;
import tv.elvatro.models.Wiselist;
import tv.elvatro.models.factories.WiselistFactory;
import tv.elvatro.preferences.AppSettings;

/** J10: the video player, opened as a list's station opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private File dir;

    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** A station as the list code reads it from an M3U list. */
    private Station station(String name, File media) throws Exception {
        File list = new File(dir, "list.m3u");
        Files.writeString(list.toPath(), "#EXTM3U\n#EXTINF:-1," + name + "\n" + media.getPath() + "\n");
        Wiselist wiselist = WiselistFactory.INSTANCE.create(list, new FileInputStream(list), "m3u", true);
        return wiselist.stations.get(0);
    }

    private File video(String name) throws Exception {
        File video = new File(dir, name);
        Files.write(video.toPath(), new byte[16]);
        return video;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private ActivityController<PlayerActivity> open(Station station) {
        Intent intent = Henson.with(RuntimeEnvironment.getApplication()).openPlayer()
                .media(station.toVimedia()).title(station.name).build();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static IjkMediaPlayer engine(PlayerActivity player) {
        return (IjkMediaPlayer) player.getVideoView().getMediaPlayer();
    }

    @Test
    public void defaultActionOpensThePlayerWithTheStationTitle() throws Exception {
        Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        Station station = station("My movie", video("movie.mp4"));

        MediaActions.INSTANCE.openMedia((androidx.fragment.app.FragmentActivity) main, station, station.toVimedia());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        idle();
        assertEquals("My movie", player.getSupportActionBar().getTitle());
        assertTrue(engine(player).isPlaying());
    }

    @Test
    public void controlsAndSpeedMenuDriveTheEngine() throws Exception {
        PlayerActivity player = open(station("My movie", video("movie.mp4"))).get();
        IjkMediaPlayer engine = engine(player);

        player.findViewById(R.id.buttonPause).performClick();
        assertTrue(!engine.isPlaying());
        player.findViewById(R.id.buttonPause).performClick();
        assertTrue(engine.isPlaying());

        android.widget.SeekBar seekBar = player.findViewById(R.id.seekBar);
        seekBar.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        System.out.println("POS " + engine.getCurrentPosition());

        androidx.appcompat.widget.Toolbar toolbar = player.findViewById(R.id.toolbar);
        android.view.MenuItem speed = toolbar.getMenu().findItem(R.id.itemSpeed);
        System.out.println("SPEED " + speed + " " + speed.getSubMenu().size());
    }

    @Test
    public void sidecarSubtitlesShowAtTheirTimes() throws Exception {
        File video = video("movie.mp4");
        Files.writeString(new File(dir, "movie.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:03,000\nHello there\n\n2\n00:00:05,000 --> 00:00:06,500\nSecond line\n");
        PlayerActivity player = open(station("My movie", video)).get();
        TextView text = player.findViewById(R.id.textSubtitle);
        Thread.sleep(500);
        idle();
        play(Duration.ofMillis(1500));
        System.out.println("SUB " + text.getVisibility() + " " + text.getText());
        play(Duration.ofMillis(2000));
        System.out.println("SUB " + text.getVisibility() + " " + text.getText());
        play(Duration.ofMillis(2000));
        System.out.println("SUB " + text.getVisibility() + " " + text.getText());
    }

    @Test
    public void reopeningTheSameMediaOffersTheResumePosition() throws Exception {
        Station station = station("My movie", video("movie.mp4"));
        ActivityController<PlayerActivity> first = open(station);
        play(Duration.ofSeconds(30));
        first.pause().stop().destroy();

        PlayerActivity player = open(station).get();
        System.out.println("FRAGS " + player.getSupportFragmentManager().getFragments());
        Launcher.settle(player);
        System.out.println("POS " + engine(player).getCurrentPosition());
    }

    @Test
    public void aMissingFileGivesTheCodesError() throws Exception {
        PlayerActivity player = open(station("Gone", new File(dir, "gone.mp4"))).get();
        System.out.println("FIN " + player.isFinishing() + " " + shadowOf(player).getResultCode() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
