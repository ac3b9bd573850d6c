package tv.elvatro.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.widget.SwitchCompat;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.HelpActivity;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.PreferencesActivity;
import tv.elvatro.data.ParentalControl;
import tv.elvatro.preferences.AppSettings;
import tv.elvatro.storage.folders.AppFolders;

/** J19: settings, help, parental control, rate, contact and licences, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingsTest {

    @Before
    public void emptyLists() {
        Screens.emptyLists();
    }

    private static File writeList(String name, String content) throws Exception {
        File file = new File(AppFolders.INSTANCE.getLists().getDirectory(), name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    private static Activity openFromDrawer(MainActivity main, int item) throws Exception {
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(item));
        return Screens.next(main);
    }

    private static boolean shows(Activity activity, String text) {
        return Launcher.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void drawerOpensPreferencesAndHelp() throws Exception {
        MainActivity main = Screens.startMain();
        Activity prefs = openFromDrawer(main, R.string.preferences);
        assertTrue(prefs instanceof PreferencesActivity);
        assertTrue(shows(prefs, prefs.getString(R.string.delete_all_lists)));

        Activity help = openFromDrawer(main, R.string.help);
        assertTrue(help instanceof HelpActivity);
        assertTrue(shows(help, help.getString(R.string.version, "7.0.1")));
    }

    @Test
    public void themeSwitchIsSaved() throws Exception {
        Activity prefs = openFromDrawer(Screens.startMain(), R.string.preferences);
        assertFalse(AppSettings.isDarkTheme());
        Launcher.clickRow(prefs, prefs.getString(R.string.dark_theme));
        assertTrue(AppSettings.isDarkTheme());
    }

    @Test
    public void deletingAllListsEmptiesTheListsTab() throws Exception {
        writeList("first.m3u", "#EXTM3U\n#EXTINF:-1,Alpha\nhttp://s/a\n");
        writeList("second.m3u", "#EXTM3U\n#EXTINF:-1,Beta\nhttp://s/b\n");
        File notes = writeList("notes.txt", "not a list");
        MainActivity main = Screens.startMain();
        assertTrue(shows(main, "first") && shows(main, "second"));

        Activity prefs = openFromDrawer(main, R.string.preferences);
        Launcher.clickRow(prefs, prefs.getString(R.string.delete_all_lists));
        Screens.clickInDialog(prefs.getString(R.string.ok));
        assertEquals(prefs.getString(R.string.all_lists_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.await(() -> !shows(main, "first") && !shows(main, "second")));
        assertTrue(shows(main, main.getString(R.string.no_lists)));
        assertTrue(notes.exists());
    }

    private static void typePin(String pin) {
        for (char digit : pin.toCharArray()) {
            Screens.clickInDialog(String.valueOf(digit));
        }
    }

    @Test
    public void parentalPinBlocksParentalStationsAndTurnsOffOnlyWithThePin() throws Exception {
        writeList("kids.w3u", "{\"name\":\"Kids\",\"stations\":["
                + "{\"name\":\"Cartoons\",\"url\":\"http://s/c\"},"
                + "{\"name\":\"Late night\",\"url\":\"http://s/n\",\"parental\":true}]}");
        MainActivity main = Screens.startMain();
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.parental_control));
        typePin("1234");
        Screens.clickInDialog(main.getString(R.string.enable));
        assertEquals("1234", ParentalControl.INSTANCE.getParentalPin());
        assertTrue(Launcher.find(main.getWindow().getDecorView(), SwitchCompat.class).isChecked());

        Launcher.clickRow(main, "Kids");
        Activity list = Screens.next(main);
        Launcher.clickRow(list, "Late night");
        assertEquals(list.getString(R.string.parental_open_station), ShadowToast.getTextOfLatestToast());

        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.parental_control));
        typePin("9999");
        Screens.clickInDialog(main.getString(R.string.disable));
        assertEquals(main.getString(R.string.pin_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(ParentalControl.INSTANCE.isPinSet());
        typePin("1234");
        Screens.clickInDialog(main.getString(R.string.disable));
        assertFalse(ParentalControl.INSTANCE.isPinSet());
        assertFalse(Launcher.find(main.getWindow().getDecorView(), SwitchCompat.class).isChecked());
    }

    @Test
    public void pinEntryRefusesAnEmptyPinAndDeletesDigits() throws Exception {
        Activity prefs = openFromDrawer(Screens.startMain(), R.string.preferences);
        Launcher.clickRow(prefs, prefs.getString(R.string.parental_mode));
        assertTrue(Launcher.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Parental control is Disabled") != null);
        Screens.clickInDialog(prefs.getString(R.string.enable));
        assertEquals(prefs.getString(R.string.pin_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        typePin("12");
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDelete).performClick();
        typePin("3");
        Screens.clickInDialog(prefs.getString(R.string.enable));
        assertEquals("13", ParentalControl.INSTANCE.getParentalPin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void licencesScreenListsEntries() throws Exception {
        Activity help = openFromDrawer(Screens.startMain(), R.string.help);
        Launcher.clickRow(help, help.getString(R.string.licenses));
        ListView licences = Launcher.find(help.getWindow().getDecorView(), ListView.class);
        assertNotNull(licences);
        assertTrue(licences.getAdapter().getCount() > 10);
        assertTrue(((String) licences.getAdapter().getItem(0)).startsWith("Android"));
    }

    @Test
    public void contactDialogWritesAMailNamingTheVersion() throws Exception {
        Activity help = openFromDrawer(Screens.startMain(), R.string.help);
        Launcher.clickRow(help, help.getString(R.string.contact_us));
        Screens.clickInDialog("Email");
        Intent mail = shadowOf(help.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("7.0.1"));
    }

    private static Intent rate(MainActivity main, float stars) {
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.rate));
        Launcher.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class).setRating(stars);
        Screens.clickInDialog(main.getString(R.string.ok));
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rateWithFourStarsOpensTheStorePage() throws Exception {
        Intent store = rate(Screens.startMain(), 4);
        assertEquals("market://details?id=tv.elvatro", store.getDataString());
    }

    @Test
    public void rateBelowFourStarsAsksForFeedback() throws Exception {
        Intent feedback = rate(Screens.startMain(), 3);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
    }
}
