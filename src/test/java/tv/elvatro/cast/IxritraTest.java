package tv.elvatro.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import garnorix.models.Vimedia;

import org.ixritra.engine.service.EngineService;
import org.ixritra.engine.service.v0.IIxriTraEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.IxritraActivity;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.preferences.SharedPrefs;

/** A P2P link played through the engine app (stand-in service) and its local HTTP API (a responder here). */
@RunWith(RobolectricTestRunner.class)
public class IxritraTest {

    private HttpServer engine;
    private String base;
    /**
     * Written by the test thread and read by the server's handler thread at request time, hence
     * volatile; each test sets it before openLink.
     */
    private volatile String manifest;
    /**
     * Counts stat requests: getAndIncrement returns 0 only for the first call, so only that one
     * reports prebuf and every later one reports dl.
     */
    private final AtomicInteger stats = new AtomicInteger();

    @Before
    public void startEngine() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        // Port 0 lets the system choose a free port, read back for the base URL and the
        // preferences; backlog 0 means the system default.
        engine = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + engine.getAddress().getPort();
        // Launcher.reply sends the current manifest string, so the same context serves both the
        // success and the error case.
        engine.createContext("/ace/manifest.m3u8", exchange -> Launcher.reply(exchange, manifest));
        // The engine prebuffers first, then downloads.
        engine.createContext("/ace/stat", exchange -> Launcher.reply(exchange, stats.getAndIncrement() == 0
                ? "{\"response\":{\"status\":\"prebuf\",\"total_progress\":40}}"
                : "{\"response\":{\"status\":\"dl\",\"speed_down\":300}}"));
        engine.start();
        // The app reaches the engine API at the host and port stored here, which point at this
        // server.
        SharedPrefs.INSTANCE.putString("ixritraEngineHost", "127.0.0.1");
        SharedPrefs.INSTANCE.putInt("ixritraEnginePort", engine.getAddress().getPort());

        Application app = RuntimeEnvironment.getApplication();
        // The engine app counts as installed only through this PackageInfo; the bind on its AIDL
        // action, limited to that package, is then answered by EngineService.
        PackageInfo info = new PackageInfo();
        info.packageName = "org.ixritra.core";
        shadowOf(app.getPackageManager()).installPackage(info);
        Launcher.answerBind(new Intent(IIxriTraEngine.class.getName()).setPackage(info.packageName), EngineService.class);
    }

    @After
    public void stopEngine() {
        // A delay of 0 stops the server at once, so the next test can start its own on a new port.
        engine.stop(0);
    }

    /** Plays a P2P link station of a list with the P2P engine (the chooser's choice), and follows it to IxritraActivity. */
    private FragmentActivity openLink() throws Exception {
        FragmentActivity list = Launcher.playStation("{\"name\":\"Match\",\"url\":\"ixritra://0123abcd\"}");
        assertTrue(Launcher.pick(list, list.getString(R.string.ixritra)));
        // The chooser starts IxritraActivity by intent; the test then builds that activity from
        // the same intent to run it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(IxritraActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IxritraActivity.class, next).setup().get();
    }

    @Test
    public void p2pLinkHandsTheEnginesPlaybackUrlToThePlayer() throws Exception {
        String playback = base + "/ace/r/0123abcd/stream.m3u8";
        // stat_url ends in /ace/stat/0123abcd, which the /ace/stat context matches by path prefix.
        manifest = "{\"response\":{\"playback_url\":\"" + playback + "\",\"stat_url\":\"" + base + "/ace/stat/0123abcd\"}}";
        FragmentActivity ixritra = openLink();

        assertTrue(Launcher.pick(ixritra, ixritra.getString(R.string.app_player)));
        Intent player = shadowOf(ixritra).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The playback URL from the manifest reaches the player unchanged.
        assertEquals(playback, ((Vimedia) player.getParcelableExtra("media")).getUrl());
    }

    @Test
    public void engineErrorShowsTheMessageAndClosesTheScreen() throws Exception {
        // A null response with an error field is the failure case the screen must handle.
        manifest = "{\"response\":null,\"error\":\"unknown content\"}";
        FragmentActivity ixritra = openLink();

        // Closing follows the engine reply asynchronously, so the test waits for isFinishing
        // before reading the toast.
        assertTrue(Launcher.await(ixritra::isFinishing));
        assertEquals(ixritra.getString(R.string.unable_play_station), ShadowToast.getTextOfLatestToast());
    }
}
