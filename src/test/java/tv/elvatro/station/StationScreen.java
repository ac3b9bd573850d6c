package tv.elvatro.station;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.actions2.StationFragmentHelper;
import tv.elvatro.activities.Henson;
import tv.elvatro.activities.ListActivity;
import tv.elvatro.dialogs.MediaListDialog;
import tv.elvatro.models.Station;
import tv.elvatro.models.Wiselist;
import tv.elvatro.models.factories.WiselistFactory;

/**
 * Test helper: pages served from this machine, an M3U list parsed as the app parses it and opened
 * in ListActivity, and what playing one of its stations shows.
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

    /** Opens a one-station M3U list in ListActivity; returns the station as the list parser built it. */
    Station openList(String name, String url) throws Exception {
        File file = File.createTempFile("list", ".m3u");
        Files.write(file.toPath(), ("#EXTM3U\n#EXTINF:-1," + name + "\n" + url + "\n").getBytes(StandardCharsets.UTF_8));
        Wiselist list = WiselistFactory.INSTANCE.create(file, new FileInputStream(file), "m3u", true);
        activity = Robolectric.buildActivity(ListActivity.class,
                Henson.with(RuntimeEnvironment.getApplication()).openList().list(list).build()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list.stations.get(0);
    }

    /** Hands the station to StationFragmentHelper from the list's fragment, as a station click does. */
    void play(Station station) {
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.frameFragment);
        new StationFragmentHelper(list).showStation(station);
    }

    /** Idles the main looper until condition holds or seconds pass. */
    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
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
    List<String> waitForMediaList(int seconds) throws InterruptedException {
        waitFor(() -> mediaList() != null || ShadowToast.getLatestToast() != null, seconds);
        DialogFragment dialog = mediaList();
        return dialog == null ? Collections.emptyList() : Launcher.visibleTexts(dialog.getDialog().getWindow().getDecorView());
    }

    /** Clicks the first media of the showing media list dialog. */
    void pickFirstMedia() {
        View root = mediaList().getDialog().getWindow().getDecorView();
        findList(root).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
