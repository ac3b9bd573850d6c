package tv.elvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import tv.elvatro.activities.Henson;
import tv.elvatro.activities.ListActivity;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.models.Wiselist;
import tv.elvatro.models.factories.WiselistFactory;
import tv.elvatro.preferences.AppSettings;

/** Test helper: follows the app from one activity to the next as a user who accepts would. */
public final class Launcher {

    private Launcher() {
    }

    /**
     * Does what the platform does and Robolectric does not: creates the manifest's androidx.startup
     * provider before use (it initializes WorkManager), and answers bindService for the app's
     * AudioService with the service's own binder. Like a new process, it starts with no file
     * watchers and no snackbar: those of earlier tests' activities, never stopped, would keep their
     * old observer and hold back the next snackbar. The hosts and finders that each app start in
     * this JVM registered again are held once, as a new process holds them.
     */
    public static void startHost() {
        try {
            once(app.ApplicationHolder.INSTANCE.getHostClasses());
            java.lang.reflect.Field modules = media.finder.MediaResolver.class.getDeclaredField("defaultModules");
            modules.setAccessible(true);
            once((List<Object>) modules.get(null));
            java.lang.reflect.Field watchers = tv.elvatro.util.FileWatcher.class.getDeclaredField("observers");
            watchers.setAccessible(true);
            ((java.util.Map<?, ?>) watchers.get(null)).clear();
            java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "tv.elvatro.androidx-startup");
        answerBind(tv.elvatro.services.AudioService.class);
    }

    private static <T> void once(List<T> items) {
        List<T> distinct = new ArrayList<>(new java.util.LinkedHashSet<>(items));
        items.clear();
        items.addAll(distinct);
    }

    /** Answers bindService for one of the app's services with the service's own binder, as the platform would. */
    public static <T extends android.app.Service> T answerBind(Class<T> type) {
        return answerBind(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    /** Answers bindService for intent with the binder of the service type in the intent's package (else the app's). */
    public static <T extends android.app.Service> T answerBind(Intent intent, Class<T> type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.setupService(type);
        ComponentName name = new ComponentName(intent.getPackage() != null ? intent.getPackage() : app.getPackageName(), type.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        return service;
    }

    /**
     * Starts the app from its launcher activity as on a later run on a device (tutorial seen, start
     * permissions granted, storage mounted) up to the main screen.
     */
    public static ActivityController<MainActivity> startMain() {
        startHost();
        device(RuntimeEnvironment.getApplication());
        grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(splash.get());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        settle(main.get());
        return main;
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a device has and Robolectric lacks: the main process named after the package, a validated
     * network, and WorkManager built for this process (WorkManager's own singleton stays with the first
     * test's Application). Call after startHost().
     */
    public static void device(Application app) {
        app.getApplicationInfo().processName = app.getPackageName();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /** Grants the permissions the app asks for at its start (R.array.permissions), as a user who allowed them. */
    public static void grantStartPermissions() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getResources().getStringArray(R.array.permissions));
    }

    /** Idles the main looper and answers the dialogs that open, until none is left. */
    public static void settle(Activity activity) {
        for (int step = 0; step < 20; step++) {
            idle();
            if (!answerDialog(activity)) {
                return;
            }
        }
    }

    /** Settles each activity and opens the one it starts, until one starts none. */
    public static Activity follow(ActivityController<? extends Activity> controller) throws Exception {
        Activity current = controller.get();
        for (int step = 0; step < 10; step++) {
            settle(current);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
        }
        return current;
    }

    /** Clicks the first enabled button of a showing dialog fragment; false when none shows. */
    static boolean answerDialog(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                Button button = firstButton(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                if (button != null) {
                    button.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    private static Button firstButton(View view) {
        return (Button) first(view, v -> v instanceof Button && v.isShown() && v.isEnabled());
    }

    /** The dialog of a showing dialog fragment of the type in the activity, or null. */
    public static android.app.Dialog showingDialog(Activity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Idles the main looper until the condition holds (background work included), for up to 30 s; false when it never did. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds (background work included); fails when it never does. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        if (!await(condition)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** The first view under view (view itself included) that test accepts, in layout order, or null. */
    private static View first(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of type under view (view itself included), in layout order, or null. */
    public static <T> T find(View view, Class<T> type) {
        return type.cast(first(view, type::isInstance));
    }

    /** The first shown TextView under view whose text equals text, or null. */
    public static TextView findText(View view, String text) {
        return (TextView) first(view, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the list row (the RecyclerView's child) that shows text, or the view itself when in no list; then idles. */
    public static void clickRow(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + visibleTexts(root));
        }
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.getParent() instanceof RecyclerView ? row : view).performClick();
        idle();
    }

    /** Clicks the list row that shows text in the activity's window; then idles. */
    public static void clickRow(Activity activity, String text) {
        clickRow(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the row or button that shows text in the dialog shown last; then idles. */
    public static void clickInDialog(String text) {
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Answers a request to a test server with 200 and this JSON (or other text). */
    public static void reply(com.sun.net.httpserver.HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A web server on 127.0.0.1 that answers each path with its page (text or bytes; content type from the name), else 404. */
    public static HttpServer serve(Map<String, ?> pages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Object page = pages.get(path);
            byte[] bytes = page instanceof byte[] ? (byte[]) page : String.valueOf(page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
            String type = URLConnection.guessContentTypeFromName(path);
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(page == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Plays a list's station as a user does: opens a one-station W3U list (station: its JSON entry)
     * on the list screen with the intent the Lists tab builds, clicks the station, then its media in
     * the media list. The "play with" chooser then shows on the returned screen (see pick).
     */
    public static FragmentActivity playStation(String station) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "stations.w3u");
        Files.writeString(file.toPath(), "{\"name\":\"Stations\",\"stations\":[" + station + "]}");
        Wiselist list = WiselistFactory.INSTANCE.create(file, new FileInputStream(file), "w3u", true);
        FragmentActivity screen = Robolectric.buildActivity(ListActivity.class, Henson.with(app).openList().list(list).build()).setup().get();
        String name = list.stations.get(0).name;
        row(screen.getWindow().getDecorView(), name).performClick();
        if (!pick(screen, name)) {
            throw new AssertionError("no media list for " + name);
        }
        return screen;
    }

    /** Waits (at most 20 s) for a showing dialog with a list row showing text and clicks the row; false when none came. */
    public static boolean pick(FragmentActivity activity, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    View row = row(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                    if (row != null) {
                        row.performClick();
                        idle();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The row of a list under view that shows text, or null. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
