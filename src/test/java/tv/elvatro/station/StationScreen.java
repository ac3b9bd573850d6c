package tv.elvatro.station;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.actions2.StationFragmentHelper;
import tv.elvatro.activities.ListActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.dialogs.MediaListDialog;
import tv.elvatro.fragments.browse.RootFileFragment;
import tv.elvatro.models.Station;
import tv.elvatro.preferences.AppSettings;
import tv.elvatro.storage.folders.AppFolders;

/**
 * Test helper: pages served from this machine, an M3U list opened from the app's Lists tab, and
 * what playing its station shows.
 */
final class StationScreen {

    final HttpServer server;
    /** "METHOD path" of every request the server answered. */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    FragmentActivity activity;

    StationScreen() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Answers GET, POST and HEAD of path (and the paths under it) with body as the given type. */
    void page(String path, String type, String body) {
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) {
                    out.write(bytes);
                }
            }
        });
    }

    /**
     * Places a one-station M3U list in the lists folder, starts the app (Splash to MainActivity) and
     * opens the list from the Lists tab.
     */
    void openList(String stationName, String url) throws Exception {
        File file = AppFolders.INSTANCE.getLists().getFile("channels.m3u");
        Files.write(file.toPath(), ("#EXTM3U\n#EXTINF:-1," + stationName + "\n" + url + "\n").getBytes(StandardCharsets.UTF_8));
        AppSettings.INSTANCE.setTutorialDone(true);
        Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        Launcher.await(() -> Launcher.findText(main.getWindow().getDecorView(), "channels") != null);
        Launcher.clickRow(main, "channels");
        activity = (FragmentActivity) Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Launcher.await(() -> Launcher.findText(activity.getWindow().getDecorView(), stationName) != null);
    }

    /** Clicks the station's row in the open list. */
    void clickStation(String name) {
        Launcher.clickRow(activity, name);
    }

    private Fragment listFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameFragment);
    }

    /** The open list's station, as the list parser built it. */
    Station station() {
        return ((RootFileFragment) listFragment()).getWiselist().stations.get(0);
    }

    /** Hands the station to StationFragmentHelper from the list's fragment, as a station click does. */
    void play(Station station) {
        new StationFragmentHelper(listFragment()).showStation(station);
    }

    /** The showing media list dialog, or null. */
    DialogFragment mediaList() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MediaListDialog && ((MediaListDialog) fragment).getDialog() != null
                    && ((MediaListDialog) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** Waits for the media list dialog or a toast; returns the dialog's texts (empty when none shows). */
    List<String> waitForMediaList() throws InterruptedException {
        Launcher.await(() -> mediaList() != null || ShadowToast.getLatestToast() != null);
        DialogFragment dialog = mediaList();
        return dialog == null ? Collections.emptyList() : Launcher.visibleTexts(dialog.getDialog().getWindow().getDecorView());
    }
}
