/*
 * Runs the settings screen's Drive backup, restore and clean actions end to end under Robolectric,
 * against a local DriveServer whose root URL is written into the default shared preferences before
 * each test. Each test seeds lists on one side, with Lists.put on the device or server.put on the
 * server. It then walks from the main screen through the drawer, Preferences, the Drive item and
 * Yes by way of settingsAfter, and waits until no DriveDialogFragment is left. Last, it compares
 * the toast and the file maps of both sides. setUp and tearDown share the server,
 * PlayServices.present and the GoogleSignIn account name, and reset them so each test starts from
 * the same state.
 */
package tv.elvatro.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.args.drive.DriveDialogFragment;
import tv.elvatro.cast.PlayServices;
import tv.elvatro.lists.Lists;

/** Drive backup, restore and clean from the settings screen, against a replacement Drive server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DriveTest {

    /**
     * Created fresh in setUp and closed in tearDown, so no Drive files carry over between tests.
     */
    private DriveServer server;
    /**
     * The app's lists folder, read back by localLists after each Drive action.
     */
    private File lists;

    @Before
    public void setUp() throws Exception {
        server = new DriveServer();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the local server's address is stored before the app is
        // started and makes its first Drive call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("driveRootUrl", server.rootUrl()).commit();
        // Set true for these tests and put back to false in tearDown.
        PlayServices.present = true;
        // The folder is emptied before it is taken, so each test starts with only the files it
        // puts there itself.
        Lists.clear();
        lists = Lists.folder();
    }

    @After
    public void tearDown() {
        server.close();
        // Restores an account name because failedSignInShowsTheError sets it to null.
        GoogleSignIn.standInAccountName = "user@example.com";
        PlayServices.present = false;
    }

    /**
     * Maps each file name in the lists folder to its content. Map equality compares entries
     * whatever the map type, so this TreeMap can be checked against server.files() in either
     * direction.
     */
    private Map<String, String> localLists() throws Exception {
        Map<String, String> files = new TreeMap<>();
        for (File file : lists.listFiles()) {
            files.put(file.getName(), new String(Files.readAllBytes(file.toPath())));
        }
        return files;
    }

    /** From the app's start: drawer, Preferences, the Drive item, Yes; returns the toast it ends with. */
    private static String runFromSettings(int item) throws Exception {
        settingsAfter(item);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Also returns the settings activity so a test can check its toasts and fragments. The await
     * holds the test until no DriveDialogFragment remains among the settings fragments, which the
     * tests take as the end of the Drive action.
     */
    private static FragmentActivity settingsAfter(int item) throws Exception {
        tv.elvatro.activities.MainActivity main = Launcher.startMain().get();
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.preferences));
        Activity prefs = Screens.next(main);
        Launcher.clickRow(prefs, prefs.getString(item));
        Launcher.clickInDialog(prefs.getString(R.string.yes));
        // The Preferences activity is cast to reach its support fragment manager.
        FragmentActivity settings = (FragmentActivity) prefs;
        Launcher.await(() -> settings.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DriveDialogFragment));
        return settings;
    }

    /**
     * Two playlists with different names and contents, so any mix-up of names and contents shows
     * in the map comparison.
     */
    private static final String FIRST = "#EXTM3U\n#EXTINF:-1,Alpha\nhttp://s/a\n";
    private static final String SECOND = "#EXTM3U\n#EXTINF:-1,Beta\nhttp://s/b\n";

    @Test
    public void backupPutsTheListsOnDrive() throws Exception {
        Lists.put("first.m3u", FIRST);
        Lists.put("second.m3u", SECOND);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drive_success), runFromSettings(R.string.drive_backup));
        // Whole maps are compared: the same names with the same contents, and no extra file on
        // either side.
        assertEquals(localLists(), server.files());
    }

    @Test
    public void restoreBringsTheListsBackWithTheirContent() throws Exception {
        server.put("first.m3u", FIRST);
        server.put("second.m3u", SECOND);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drive_success), runFromSettings(R.string.drive_restore));
        assertEquals(server.files(), localLists());
    }

    @Test
    public void cleanEmptiesTheDriveFolder() throws Exception {
        server.put("first.m3u", FIRST);
        server.put("second.m3u", SECOND);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drive_success), runFromSettings(R.string.drive_clean));
        assertTrue(server.files().isEmpty());
    }

    @Test
    public void failedSignInShowsTheError() throws Exception {
        Lists.put("first.m3u", FIRST);
        // With no account name, sign-in cannot succeed, so the error toast must show and nothing
        // may reach the server.
        GoogleSignIn.standInAccountName = null;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drive_error), runFromSettings(R.string.drive_backup));
        assertTrue(server.files().isEmpty());
    }

    @Test
    public void backupWithNoListsSaysSoAndEnds() throws Exception {
        // No list is put, so the lists folder is empty after setUp's clear.
        FragmentActivity prefs = settingsAfter(R.string.drive_backup);
        assertEquals(prefs.getString(R.string.drive_no_files), ShadowToast.getTextOfLatestToast());
        // The empty case must end with the no-files toast alone, with no error toast, and with the
        // dialog gone.
        assertFalse(ShadowToast.showedToast(prefs.getString(R.string.drive_error)));
        assertTrue(prefs.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DriveDialogFragment));
    }

    @Test
    public void backupReplacesTheDriveCopyOfAList() throws Exception {
        // An older copy with the same name is already on the server.
        server.put("first.m3u", "#EXTM3U\n");
        Lists.put("first.m3u", FIRST);
        runFromSettings(R.string.drive_backup);
        assertEquals(Map.of("first.m3u", FIRST), server.files());
        // One name on the server after the backup shows that the older copy was replaced, not
        // joined by a second file of the same name.
        assertEquals(1, server.names.size());
    }

    @Test
    public void restoreKeepsAListThatIsAlreadyHere() throws Exception {
        server.put("first.m3u", FIRST);
        server.put("second.m3u", SECOND);
        // The local copy differs from the server's. After restore it keeps its own content, and
        // only the missing second.m3u is added.
        Lists.put("first.m3u", "#EXTM3U\n");
        runFromSettings(R.string.drive_restore);
        assertEquals(Map.of("first.m3u", "#EXTM3U\n", "second.m3u", SECOND), localLists());
    }
}
