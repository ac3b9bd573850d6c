/*
 * Runs the whole app under Robolectric, from the launch screen to a list's contents. Each test
 * writes a list into the app's lists folder, builds SplashActivity, follows it to MainActivity and
 * clicks the row that shows the list. It then builds ListActivity from the intent that the click
 * recorded. Loading happens asynchronously, so every check waits for text to appear through
 * Launcher.waitFor instead of asserting at once. Tests that need remote content start a loopback
 * HTTP server with Launcher.serve and stop it in a finally block.
 */
package tv.elvatro.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.elvatro.Launcher;
import tv.elvatro.activities.ListActivity;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;
import tv.elvatro.storage.folders.AppFolders;

/** A list placed in the lists folder opens from the Lists tab. */
@RunWith(RobolectricTestRunner.class)
public class OpenListTest {

    /**
     * Two entries in different groups, with loopback URLs so no request leaves the machine.
     */
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1/logo.png\" group-title=\"News\",First News\n"
            + "http://127.0.0.1/news.m3u8\n"
            + "#EXTINF:-1 group-title=\"Sport\",Ball Channel\n"
            + "http://127.0.0.1/ball.m3u8\n";

    /**
     * Runs before each test, ahead of any activity; openList then expects the splash screen to
     * lead straight to MainActivity.
     */
    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
    }

    /**
     * Collects the texts that Launcher.visibleTexts finds under the activity's decor view; the
     * checks below compare against this list.
     */
    static List<String> texts(Activity activity) {
        return Launcher.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Places file in the lists folder, starts the app and opens the list from the Lists tab. */
    static Activity openList(String fileName, byte[] content, String shownName) throws Exception {
        // The file is written before the app starts, so the list is already in the folder when
        // MainActivity fills the Lists tab; callers pass the file name without extension for M3U
        // ("tv") and the list's own name for W3U ("My W3U").
        File file = AppFolders.INSTANCE.getLists().getFile(fileName);
        Files.write(file.toPath(), content);
        Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        assertEquals(MainActivity.class, main.getClass());
        // The row appears asynchronously, so this waits until its text can be found before
        // clicking it.
        Launcher.waitFor(shownName, () -> Launcher.findText(main.getWindow().getDecorView(), shownName) != null);
        Launcher.clickRow(main, shownName);
        // Robolectric records the started intent but does not launch it, so the ListActivity is
        // built by hand from that intent to keep the extras it carries.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ListActivity.class, next).setup().get();
    }

    @Test
    public void m3uListShowsItsGroupsAndAGroupOpens() throws Exception {
        Activity list = openList("tv.m3u", M3U.getBytes(StandardCharsets.UTF_8), "tv");
        // Both group names must appear before a group is opened.
        Launcher.waitFor("News", () -> texts(list).contains("News") && texts(list).contains("Sport"));
        Launcher.clickRow(list, "News");
        Launcher.waitFor("First News", () -> texts(list).contains("First News"));
        // Ball Channel belongs to Sport, so its absence shows that only the clicked group's
        // stations are listed.
        assertTrue(!texts(list).contains("Ball Channel"));
    }

    /** A station click hands the station to StationFragmentHelper, whose loader shows its progress or plays. */
    @Test
    public void stationClickStartsItsLoading() throws Exception {
        Activity list = openList("tv.m3u", M3U.getBytes(StandardCharsets.UTF_8), "tv");
        Launcher.waitFor("News", () -> texts(list).contains("News"));
        Launcher.clickRow(list, "News");
        Launcher.waitFor("First News", () -> texts(list).contains("First News"));
        Launcher.clickRow(list, "First News");
        // The flag is or-ed over every fragment, so one TaskDialog or MediaListDialog is enough;
        // otherwise the test needs a started activity, for the case where the station plays at
        // once.
        boolean loading = false;
        for (Fragment fragment : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            loading |= fragment instanceof tv.elvatro.dialogs.TaskDialog || fragment instanceof tv.elvatro.dialogs.MediaListDialog;
        }
        assertTrue(loading || shadowOf(list).getNextStartedActivity() != null);
    }

    /**
     * The filter is the action view of the itemFilter menu item in the activity's Toolbar, cast to
     * the appcompat SearchView.
     */
    static androidx.appcompat.widget.SearchView searchView(Activity activity) {
        androidx.appcompat.widget.Toolbar toolbar = Launcher.find(activity.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class);
        return (androidx.appcompat.widget.SearchView) toolbar.getMenu().findItem(tv.elvatro.R.id.itemFilter).getActionView();
    }

    @Test
    public void searchFindsAStationAndSaysWhenNothingMatches() throws Exception {
        Activity list = openList("tv.m3u", M3U.getBytes(StandardCharsets.UTF_8), "tv");
        Launcher.waitFor("News", () -> texts(list).contains("News"));
        // Submitting "ball" must find "Ball Channel", so matching ignores case, and stations are
        // found without opening their group first.
        searchView(list).setQuery("ball", true);
        Launcher.waitFor("Ball Channel", () -> texts(list).contains("Ball Channel"));
        assertTrue(!texts(list).contains("First News"));

        searchView(list).setQuery("nothing like it", true);
        // The check uses the no_results_found resource string, so it holds in any locale.
        Launcher.waitFor("no results", () -> texts(list).contains(list.getString(tv.elvatro.R.string.no_results_found)));
    }

    /** A W3U list opens; its group that is a URL previews the list served there. */
    @Test
    public void w3uListOpensAndAUrlGroupPreviewsTheServedList() throws Exception {
        // The W3U group "Remote" has a URL instead of stations, and that URL points here; the
        // top-level station "Local Station" shows beside the groups.
        com.sun.net.httpserver.HttpServer server = Launcher.serve(Map.of("/remote.m3u",
                "#EXTM3U\n#EXTINF:-1,Remote One\nhttp://127.0.0.1/one.m3u8\n"));
        try {
            String w3u = "{\"name\":\"My W3U\",\"groups\":[{\"name\":\"Remote\",\"url\":\""
                    + Launcher.url(server, "/remote.m3u") + "\"}],\"stations\":[{\"name\":\"Local Station\",\"url\":\"http://127.0.0.1/l.m3u8\"}]}";
            Activity list = openList("mine.w3u", w3u.getBytes(StandardCharsets.UTF_8), "My W3U");
            Launcher.waitFor("Remote", () -> texts(list).contains("Remote") && texts(list).contains("Local Station"));
            Launcher.clickRow(list, "Remote");
            Launcher.waitFor("Remote One", () -> texts(list).contains("Remote One"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * The served copy has the same name as the local file but holds Fresh Station, so seeing Fresh
     * Station proves that the content came from the URL.
     */
    static com.sun.net.httpserver.HttpServer serveSynced() throws Exception {
        return Launcher.serve(Map.of("/synced.w3u",
                "{\"name\":\"Synced\",\"stations\":[{\"name\":\"Fresh Station\",\"url\":\"http://127.0.0.1/f.m3u8\"}]}"));
    }

    /**
     * The local copy holds Old Station and its url field points at the served copy; that field is
     * what makes the list URL-backed.
     */
    static byte[] urlBackedList(com.sun.net.httpserver.HttpServer server) {
        return ("{\"name\":\"Synced\",\"url\":\"" + Launcher.url(server, "/synced.w3u") + "\","
                + "\"stations\":[{\"name\":\"Old Station\",\"url\":\"http://127.0.0.1/o.m3u8\"}]}").getBytes(StandardCharsets.UTF_8);
    }

    /** The sync menu item on a list that came from a URL imports the served list again into the same file. */
    @Test
    public void syncReimportsAUrlBackedList() throws Exception {
        com.sun.net.httpserver.HttpServer server = serveSynced();
        try {
            File file = AppFolders.INSTANCE.getLists().getFile("synced.w3u");
            // Recording an update time of now marks the list as fresh, so opening it does not sync
            // and Old Station shows first; the stale test below leaves this out.
            tv.elvatro.preferences.WiselistDatesKt.setLastUpdate(new tv.elvatro.models.Wiselist(file), System.currentTimeMillis());
            Activity list = openList("synced.w3u", urlBackedList(server), "Synced");
            Launcher.waitFor("Old Station", () -> texts(list).contains("Old Station"));
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(list).clickMenuItem(tv.elvatro.R.id.itemSync));
            Launcher.waitFor("Fresh Station", () -> texts(list).contains("Fresh Station"));
            // The saved file is read back to show that the sync rewrote the same file, not only
            // the screen.
            String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(saved, saved.contains("Fresh Station"));
        } finally {
            server.stop(0);
        }
    }

    /** A URL-backed list last updated over 24 hours ago (or never) syncs as it opens. */
    @Test
    public void staleUrlBackedListSyncsAsItOpens() throws Exception {
        com.sun.net.httpserver.HttpServer server = serveSynced();
        try {
            // No update time is recorded for this file, so opening alone must bring Fresh Station.
            Activity list = openList("synced.w3u", urlBackedList(server), "Synced");
            Launcher.waitFor("Fresh Station", () -> texts(list).contains("Fresh Station"));
        } finally {
            server.stop(0);
        }
    }
}
