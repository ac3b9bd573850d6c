package tv.elvatro.browse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import tv.elvatro.Launcher;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/** Test helper: starts the app to its main screen and drives the Videos and Web browser tabs. */
final class BrowseApp {

    private BrowseApp() {
    }

    /** Starts the app as on a later run (tutorial seen, permissions granted, storage mounted). */
    static MainActivity start() throws Exception {
        Launcher.startHost();
        Launcher.device(RuntimeEnvironment.getApplication());
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return (MainActivity) Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    /** A file under external storage with the given text. */
    static File storageFile(String path, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Clicks a bottom navigation item and returns the fragment it shows. */
    static Fragment navigate(FragmentActivity main, int itemId) {
        main.findViewById(itemId).performClick();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background work is waited for); fails when it never does. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out waiting for " + what, Launcher.await(condition));
    }

    static List<String> texts(View view) {
        return Launcher.visibleTexts(view);
    }

    /** Texts of the dialog shown last. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the row or button that shows the text in the dialog shown last. */
    static void clickInDialog(String text) {
        Launcher.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** A web server on 127.0.0.1 that answers each path with its body (content type from the name). */
    static HttpServer serve(Map<String, String> pages) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = pages.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    exchange.getRequestURI().getPath().endsWith(".html") ? "text/html; charset=utf-8" : "video/mp4");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
