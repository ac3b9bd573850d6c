/*
 * Tests PlayerActivity with stations built the way the list code builds them: a one-station W3U
 * file parsed by WiselistFactory and turned into the player intent, or a station played through
 * the lists screen and its play-with chooser. The engine is the IjkMediaPlayer behind the video
 * view. After driving the toolbar menu, keys, touch and dialogs, the tests read its playing state,
 * position, speed and selected track. Time moves by idling the main looper or, for Rx timers,
 * through a TestScheduler plugged into RxJavaPlugins, which resetRx undoes after each test.
 */
package tv.elvatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.elvatro.Launcher.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.asha.vrlib.MDVRLibrary;
import com.mopub.common.MoPub;

import io.github.tslamic.prem.PremiumerBuilder;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.actions.filter.MediaActions;
import tv.elvatro.activities.Henson;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.args.folder.SleepTimerDialog;
import tv.elvatro.args.position.MobileDataWarningDialog;
import tv.elvatro.args.position.VideoResumePrompt;
import tv.elvatro.caption.SubtitleTrack;
import tv.elvatro.ffmpeg.VrGLSurfaceView;
import tv.elvatro.models.Station;
import tv.elvatro.models.factories.WiselistFactory;
import tv.elvatro.preferences.AppSettings;
import tv.elvatro.subtitles.SubtitleParser;

/** The video player, opened with a station as the list code reads it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private File dir;

    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        // All media, list and subtitle files are written into the app's external files folder.
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    @After
    public void resetRx() {
        // Some tests replace the error, io or computation scheduler handlers; the reset keeps them
        // from leaking into the next test.
        RxJavaPlugins.reset();
    }

    /** A station read by the list code from a W3U list with this one station. */
    private Station station(String json) throws Exception {
        File list = new File(dir, "list.w3u");
        Files.writeString(list.toPath(), "{\"name\":\"Videos\",\"stations\":[" + json + "]}");
        // Each call overwrites the same list.w3u and returns the first parsed station, the only
        // one in the list.
        return WiselistFactory.INSTANCE.create(list, new FileInputStream(list), "w3u", true).stations.get(0);
    }

    private Station movie() throws Exception {
        File video = new File(dir, "movie.mp4");
        // The 16 zero bytes only make the file exist; movie.mp4 is also the base name that the
        // sidecar movie.srt in the subtitle test shares.
        Files.write(video.toPath(), new byte[16]);
        return station("{\"name\":\"My movie\",\"url\":\"" + video.getPath() + "\"}");
    }

    private static void play(Duration time) {
        // Advances the main looper's clock by time and runs everything posted up to then; the
        // tests use it as playback time passing.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Opens the player with the intent the video player action builds. */
    private ActivityController<PlayerActivity> open(Station station) {
        // The intent holds the station's Vimedia and its name as title; idle() then runs what
        // setup posted before the controller is returned.
        Intent intent = Henson.with(RuntimeEnvironment.getApplication()).openPlayer()
                .media(station.toVimedia()).title(station.name).build();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static IjkMediaPlayer engine(PlayerActivity player) {
        // The cast to IjkMediaPlayer reaches the position, speed and track calls the tests read.
        return (IjkMediaPlayer) player.getVideoView().getMediaPlayer();
    }

    private static Menu menu(PlayerActivity player) {
        return ((Toolbar) player.findViewById(R.id.toolbar)).getMenu();
    }

    /** Picks the item of the (sub)menu with this title, as a tap on it would. */
    private static void pick(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // Menu titles are CharSequence, so they are compared by content; the first match runs
            // through MenuBuilder as a tap would, and no match fails the test.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Plays a list's station as a user plays it: its media, then the video player in the "play with" chooser. */
    private static PlayerActivity playFromList(File video) throws Exception {
        FragmentActivity lists = Launcher.playStation("{\"name\":\"My movie\",\"url\":\"" + video.getPath() + "\"}");
        // app_player is the video player's entry in the chooser; picking it starts PlayerActivity,
        // whose intent is checked and then built into a real activity.
        assertTrue(Launcher.pick(lists, lists.getString(R.string.app_player)));
        Intent next = shadowOf(lists).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        idle();
        return player;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The first fragment of that type wins; null when none is attached, which tests
                // use to assert that a dialog was not shown.
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * A list's station, played as a user plays it (its media, then the video player in the "play
     * with" chooser), opens the player with the station's name; the unpaid user's banner is asked.
     */
    @Test
    public void aListStationOpensThePlayerWithTheStationTitle() throws Exception {
        // adRequests is a static collection, so it is emptied before this player's banner request
        // is looked for.
        MoPub.adRequests.clear();
        File video = new File(dir, "movie.mp4");
        Files.write(video.toPath(), new byte[16]);
        PlayerActivity player = playFromList(video);
        assertEquals("My movie", player.getSupportActionBar().getTitle());
        assertTrue(engine(player).isPlaying());
        assertTrue(MoPub.adRequests.contains(player.getString(R.string.ad_player_banner)));
    }

    /** A media with two audio tracks offers the audio menu; the track picked there is the one the engine plays. */
    @Test
    public void theAudioMenuPicksTheEnginesAudioTrack() throws Exception {
        File video = new File(dir, "movie.mp4");
        Files.write(video.toPath(), new byte[16]);
        DataSource source = DataSource.toDataSource(video.getPath());
        // For this path the shadow extractor reports one video track followed by two audio tracks,
        // eng then spa, at indexes 0, 1 and 2.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[0]);
        for (String language : new String[] {"eng", "spa"}) {
            MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
            audio.setString(MediaFormat.KEY_LANGUAGE, language);
            ShadowMediaExtractor.addTrack(source, audio, new byte[0]);
        }
        PlayerActivity player = playFromList(video);
        assertTrue(menu(player).findItem(R.id.itemAudio).isVisible());

        menu(player).performIdentifierAction(R.id.itemAudio, 0);
        assertTrue(Launcher.pick(player, "SPA (AUDIO/MP4A-LATM, 48000 Hz)"));
        // Picking SPA, the second audio track, selects engine track 2, because the video track
        // holds index 0.
        assertEquals(2, engine(player).getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO));
    }

    /** The player's banner is for users who have not bought premium. */
    @Test
    public void aPremiumUserGetsNoBanner() throws Exception {
        // The paid flag is global; the finally block clears it even when an assertion fails, so
        // later tests see an unpaid user.
        PremiumerBuilder.setPaidForTest(true);
        MoPub.adRequests.clear();
        try {
            // Starts at the splash screen and follows it to the activity it opens, then opens the
            // media from there through MediaActions.
            Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
            Station station = movie();
            MediaActions.INSTANCE.openMedia((FragmentActivity) main, station, station.toVimedia());
            Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            idle();
            assertFalse(MoPub.adRequests.contains(main.getString(R.string.ad_player_banner)));
        } finally {
            PremiumerBuilder.setPaidForTest(false);
        }
    }

    /** Pause, the seek bar, the next and previous keys (5 s forward and back) and the speed menu reach the engine. */
    @Test
    public void controlsAndTheSpeedMenuDriveTheEngine() throws Exception {
        PlayerActivity player = open(movie()).get();
        IjkMediaPlayer engine = engine(player);

        player.findViewById(R.id.buttonPause).performClick();
        assertFalse(engine.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // While paused, the single right key puts the position at DURATION / 20; the next and
        // previous media keys then add and remove exactly 5000 ms from there.
        assertEquals(IjkMediaPlayer.DURATION / 20, engine.getCurrentPosition());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals(IjkMediaPlayer.DURATION / 20 + 5000, engine.getCurrentPosition());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertEquals(IjkMediaPlayer.DURATION / 20, engine.getCurrentPosition());
        player.findViewById(R.id.buttonPause).performClick();
        assertTrue(engine.isPlaying());

        // The speed items sit in a submenu; picking 1.5x must set the engine speed to exactly 1.5.
        pick(menu(player).findItem(R.id.itemSpeed).getSubMenu(), "1.5x");
        assertEquals(1.5f, engine.getSpeed(), 0f);
    }

    /** A call's transient loss of audio focus pauses and its end resumes; a pause gives focus back, and play asks again. */
    @Test
    public void audioFocusFollowsPlayback() throws Exception {
        PlayerActivity player = open(movie()).get();
        IjkMediaPlayer engine = engine(player);
        AudioManager manager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        ShadowAudioManager audio = shadowOf(manager);
        ShadowAudioManager.AudioFocusRequest asked = audio.getLastAudioFocusRequest();
        // Marks the abandons so far, so the loss below shows whether the player abandoned too.
        AudioManager.OnAudioFocusChangeListener earlier = focusChange -> { };
        manager.abandonAudioFocus(earlier);

        asked.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(engine.isPlaying());
        // The last abandoned listener is still the marker, so a transient loss pauses without
        // giving focus up.
        assertSame(earlier, audio.getLastAbandonedAudioFocusListener());
        asked.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(engine.isPlaying());

        player.findViewById(R.id.buttonPause).performClick();
        // A user pause abandons focus with the same listener that requested it.
        assertEquals(asked.listener, audio.getLastAbandonedAudioFocusListener());
        player.findViewById(R.id.buttonPause).performClick();
        // Playing again makes a new focus request, a different object from the first.
        assertNotSame(asked, audio.getLastAudioFocusRequest());
    }

    /** A station's subtitle that can't be fetched is skipped, and the video plays on. */
    @Test
    public void anUnreachableSubtitleIsSkipped() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Errors Rx cannot deliver land in the list, and io work runs at once on the calling
        // thread, so the failed subtitle fetch finishes inside open().
        RxJavaPlugins.setErrorHandler(errors::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File video = new File(dir, "movie.mp4");
        Files.write(video.toPath(), new byte[16]);
        PlayerActivity player = open(station("{\"name\":\"My movie\",\"url\":\"" + video.getPath()
                + "\",\"subtitle\":\"http://127.0.0.1:1/movie.srt\"}")).get();
        // errors.toString() becomes the failure message, so any stray error is printed.
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(engine(player).isPlaying());
    }

    @Test
    public void aSidecarSrtFileShowsItsCuesAtTheirTimes() throws Exception {
        Station station = movie();
        Files.writeString(new File(dir, "movie.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:03,000\nHello there\n\n2\n00:00:05,000 --> 00:00:06,500\n<i>Second</i> line\n");
        PlayerActivity player = open(station).get();
        // Waits until the player reports a subtitle, so the srt beside movie.mp4 has been read
        // before time moves.
        Launcher.await(player::getHasSubtitle);
        TextView text = player.findViewById(R.id.textSubtitle);

        // At 1.5 s the first cue (1.0 to 3.0 s) shows; at 3.5 s no cue is active and the view is
        // hidden; at 5.5 s the second cue (5.0 to 6.5 s) shows, with its <i> tags gone from the
        // text.
        play(Duration.ofMillis(1500));
        assertTrue(text.isShown());
        assertEquals("Hello there", text.getText().toString());
        play(Duration.ofMillis(2000));
        assertFalse(text.isShown());
        play(Duration.ofMillis(2000));
        assertEquals("Second line", text.getText().toString());
    }

    @Test
    public void reopeningTheSameMediaOffersItsResumePosition() throws Exception {
        Station station = movie();
        ActivityController<PlayerActivity> first = open(station);
        // Plays 30 s, then takes the first player through pause, stop and destroy before the same
        // station opens again.
        play(Duration.ofSeconds(30));
        first.pause().stop().destroy();

        PlayerActivity player = open(station).get();
        VideoResumePrompt prompt = shown(player, VideoResumePrompt.class);
        // The prompt's positive button resumes; the engine then sits at 30 s, counted in whole
        // seconds.
        DialogActionExtKt.getActionButton((MaterialDialog) prompt.getDialog(), WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(30, engine(player).getCurrentPosition() / 1000);
    }

    @Test
    public void aMissingMediaFileGivesTheCodesError() throws Exception {
        // gone.mp4 is never written, so the media file is missing.
        Station station = station("{\"name\":\"Gone\",\"url\":\"" + new File(dir, "gone.mp4").getPath() + "\"}");
        PlayerActivity player = open(station).get();
        assertTrue(player.isFinishing());
        // The error path checked here is a finish with RESULT_CANCELED and the unable_play_station
        // toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
        assertEquals(player.getString(R.string.unable_play_station), ShadowToast.getTextOfLatestToast());
    }

    /** Media played to its end open from the start: completion drops the saved position. */
    @Test
    public void completedMediaIsNotOfferedForResume() throws Exception {
        Station station = movie();
        ActivityController<PlayerActivity> first = open(station);
        play(Duration.ofSeconds(30));
        // The pause and resume at 30 s come before completion, so a position could have been kept;
        // playing a full DURATION more then carries past the end.
        first.pause();
        first.resume();
        idle();
        play(Duration.ofMillis(IjkMediaPlayer.DURATION));
        first.pause().stop().destroy();

        PlayerActivity player = open(station).get();
        assertNull(shown(player, VideoResumePrompt.class));
    }

    /** Switching to software decoding reopens the media where it was. */
    @Test
    public void theDecoderSwitchKeepsThePosition() throws Exception {
        PlayerActivity player = open(movie()).get();
        play(Duration.ofSeconds(20));

        // S/W in the decoder submenu turns MediaCodec off and becomes the decoder item's title;
        // the reopened media sits at 20 s, counted in whole seconds.
        pick(menu(player).findItem(R.id.itemDecoder).getSubMenu(), "S/W");
        assertFalse(player.getVideoView().getMediaCodecEnabled());
        assertEquals("S/W", menu(player).findItem(R.id.itemDecoder).getTitle().toString());
        assertEquals(20, engine(player).getCurrentPosition() / 1000);
    }

    @Test
    public void theSleepTimerClosesThePlayer() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler timers now run on clock, which moves only when advanceTimeBy is
        // called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        PlayerActivity player = open(movie()).get();

        menu(player).performIdentifierAction(R.id.itemTimer, 0);
        idle();
        MaterialDialog dialog = (MaterialDialog) shown(player, SleepTimerDialog.class).getDialog();
        // The 15 typed in the input field counts as minutes: at 14 minutes the player is still
        // open, and the fifteenth minute finishes it.
        DialogInputExtKt.getInputField(dialog).setText("15");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();

        clock.advanceTimeBy(14, TimeUnit.MINUTES);
        idle();
        assertFalse(player.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        idle();
        assertTrue(player.isFinishing());
    }

    /** Only a remote stream on mobile data asks; declining closes the player. */
    @Test
    public void aStreamOnMobileDataAsksFirst() throws Exception {
        // The permission lets the app read the network state set next, a connected mobile network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A file on the device gets no warning even on mobile data.
        PlayerActivity local = open(movie()).get();
        assertNull(shown(local, MobileDataWarningDialog.class));

        // An http URL counts as a remote stream here, even on localhost.
        PlayerActivity stream = open(station("{\"name\":\"Live\",\"url\":\"http://localhost/live/stream.m3u8\"}")).get();
        MobileDataWarningDialog warning = shown(stream, MobileDataWarningDialog.class);
        // NEGATIVE is the decline, after which the player must finish.
        DialogActionExtKt.getActionButton((MaterialDialog) warning.getDialog(), WhichButton.NEGATIVE).performClick();
        idle();
        assertTrue(stream.isFinishing());
    }

    @Test
    public void aVrStationPlaysInItsProjection() throws Exception {
        File video = new File(dir, "dome.mp4");
        Files.write(video.toPath(), new byte[16]);
        // The station's vr field makes the render view a VrGLSurfaceView with its own VR library.
        PlayerActivity player = open(station("{\"name\":\"Dome\",\"url\":\"" + video.getPath() + "\",\"vr\":\"mono_360\"}")).get();

        VrGLSurfaceView surface = (VrGLSurfaceView) player.getVideoView().getRenderView();
        MDVRLibrary library = surface.getVRLibrary();
        // The projection mode is compared as the library's raw constant, and the projection menu
        // item stays hidden for this station.
        assertEquals(201, library.getProjectionMode());
        assertFalse(menu(player).findItem(R.id.itemProjection).isVisible());

        // The player starts in cardboard mode; the cardboard item turns it off and changes the
        // library's display mode.
        assertTrue(player.isCardboardMode());
        menu(player).performIdentifierAction(R.id.itemCardboard, 0);
        assertEquals(101, library.getDisplayMode());
        assertFalse(player.isCardboardMode());
    }

    /** A drag up on the right half raises the volume by the dragged share and shows it in the box. */
    @Test
    public void aDragUpOnTheRightRaisesTheVolume() throws Exception {
        PlayerActivity player = open(movie()).get();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 5, so the change is measured from a known level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        View container = player.findViewById(R.id.container);
        float x = container.getWidth() * 0.75f;
        float height = container.getHeight();

        long time = SystemClock.uptimeMillis();
        // Down at 80% of the height in the right half, then five moves of a tenth each end at 30%:
        // a drag of half the height.
        container.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, height * 0.8f, 0));
        for (int step = 1; step <= 5; step++) {
            container.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, height * (0.8f - step * 0.1f), 0));
        }
        // Half the height adds half of 15 to the starting 5, that is 5 + 7 = 12 in integer math,
        // and the box shows 12 of 15 as 80%.
        assertEquals(5 + 15 / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("80%", ((TextView) player.findViewById(R.id.boxText)).getText().toString());
        // After the finger lifts and the looper idles, the volume box must be hidden.
        container.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, height * 0.3f, 0));
        idle();
        assertFalse(player.findViewById(R.id.boxContainer).isShown());
    }

    /** The decoders the parser tries after SRT's: each format's cues at their times. */
    @Test
    public void otherSubtitleFormatsParse() {
        SubtitleTrack ass = SubtitleParser.parseText("[Script Info]\nTitle: T\n\n[V4+ Styles]\nFormat: Name, Fontname, Bold\n"
                + "Style: Default,Arial,0\n\n[Events]\nFormat: Layer, Start, End, Style, Text\n"
                + "Dialogue: 0,0:00:01.50,0:00:03.00,Default,{\\b1}Hi, you\\Nthere\n");
        // ASS times have centisecond precision, so 0:00:01.50 is 1500 ms; the {\b1} override is
        // dropped and \N becomes a <br /> line break.
        assertEquals(1500, ass.captions.firstEntry().getValue().start.mseconds);
        assertEquals(3000, ass.captions.firstEntry().getValue().end.mseconds);
        assertEquals("Hi, you<br />there", ass.captions.firstEntry().getValue().text);

        SubtitleTrack dfxp = SubtitleParser.parseText("<tt xmlns=\"http://www.w3.org/ns/ttml\"><body><div>"
                + "<p begin=\"00:00:02.000\" dur=\"1.5s\">Timed<br/>text</p></div></body></tt>");
        // DFXP's end is begin plus dur: 2000 ms + 1.5 s = 3500 ms.
        assertEquals(3500, dfxp.captions.firstEntry().getValue().end.mseconds);
        assertEquals("Timed<br />text", dfxp.captions.firstEntry().getValue().text);

        SubtitleTrack stl = SubtitleParser.parseText("00:00:04:00 , 00:00:05:12 , Spruce|line\n");
        // From 00:00:05:12 the parser gets 5480 ms, so the last field, 12, adds 480 ms at 40 ms
        // each; | becomes a <br /> line break.
        assertEquals(5480, stl.captions.firstEntry().getValue().end.mseconds);
        assertEquals("Spruce<br />line", stl.captions.firstEntry().getValue().text);
    }
}
