/*
 * Walks the app from MainActivity through its navigation drawer to Preferences, Help, parental
 * control and rating. It clicks rows and dialog buttons as a user does, then checks toasts, saved
 * settings and the intents started. openFromDrawer chains Screens.openDrawer, a row click and
 * Screens.next, and returns the activity that the click started. Because main stays usable, one
 * test opens both Preferences and Help from the same MainActivity. Lists are cleared before each
 * test, so the lists tab shows only what a test puts.
 */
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
import tv.elvatro.lists.Lists;
import tv.elvatro.preferences.AppSettings;

/** Settings, help, parental control, rate, contact and licences, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingsTest {

    @Before
    public void emptyLists() {
        Lists.clear();
    }

    /**
     * Screens.next builds the activity that main started last, so it must follow the row click
     * that starts it.
     */
    private static Activity openFromDrawer(MainActivity main, int item) throws Exception {
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(item));
        return Screens.next(main);
    }

    @Test
    public void drawerOpensPreferencesAndHelp() throws Exception {
        MainActivity main = Launcher.startMain().get();
        Activity prefs = openFromDrawer(main, R.string.preferences);
        assertTrue(prefs instanceof PreferencesActivity);
        // The delete-all-lists row shows that the Preferences screen has rendered.
        assertTrue(Lists.shows(prefs, prefs.getString(R.string.delete_all_lists)));

        Activity help = openFromDrawer(main, R.string.help);
        assertTrue(help instanceof HelpActivity);
        // The version line is R.string.version formatted with 7.0.1, the same value the contact
        // mail's subject ends with.
        assertTrue(Lists.shows(help, help.getString(R.string.version, "7.0.1")));
    }

    @Test
    public void themeSwitchIsSaved() throws Exception {
        Activity prefs = openFromDrawer(Launcher.startMain().get(), R.string.preferences);
        // Dark theme starts off, and one click on its row turns it on, so the setting is saved at
        // the click while the screen stays open.
        assertFalse(AppSettings.isDarkTheme());
        Launcher.clickRow(prefs, prefs.getString(R.string.dark_theme));
        assertTrue(AppSettings.isDarkTheme());
    }

    @Test
    public void deletingAllListsEmptiesTheListsTab() throws Exception {
        Lists.put("first.m3u", "#EXTM3U\n#EXTINF:-1,Alpha\nhttp://s/a\n");
        Lists.put("second.m3u", "#EXTM3U\n#EXTINF:-1,Beta\nhttp://s/b\n");
        // A file that is not a list, checked at the end to still exist after every list is
        // deleted.
        File notes = Lists.put("notes.txt", "not a list");
        MainActivity main = Launcher.startMain().get();
        assertTrue(Lists.shows(main, "first") && Lists.shows(main, "second"));

        Activity prefs = openFromDrawer(main, R.string.preferences);
        Launcher.clickRow(prefs, prefs.getString(R.string.delete_all_lists));
        // OK confirms the deletion. The main screen updates afterwards, so the await polls until
        // neither list name is shown.
        Launcher.clickInDialog(prefs.getString(R.string.ok));
        assertEquals(prefs.getString(R.string.all_lists_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.await(() -> !Lists.shows(main, "first") && !Lists.shows(main, "second")));
        assertTrue(Lists.shows(main, main.getString(R.string.no_lists)));
        assertTrue(notes.exists());
    }

    /**
     * Clicks the dialog button labelled with each character in turn; for example, 1234 clicks 1,
     * 2, 3 and 4.
     */
    private static void typePin(String pin) {
        for (char digit : pin.toCharArray()) {
            Launcher.clickInDialog(String.valueOf(digit));
        }
    }

    @Test
    public void parentalPinBlocksParentalStationsAndTurnsOffOnlyWithThePin() throws Exception {
        // A .w3u JSON list with one ordinary station and one marked parental:true, the station the
        // PIN must block.
        Lists.put("kids.w3u", "{\"name\":\"Kids\",\"stations\":["
                + "{\"name\":\"Cartoons\",\"url\":\"http://s/c\"},"
                + "{\"name\":\"Late night\",\"url\":\"http://s/n\",\"parental\":true}]}");
        MainActivity main = Launcher.startMain().get();
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.parental_control));
        typePin("1234");
        // Enabling stores the typed PIN and turns on the parental switch in the drawer.
        Launcher.clickInDialog(main.getString(R.string.enable));
        assertEquals("1234", ParentalControl.INSTANCE.getParentalPin());
        assertTrue(Launcher.find(main.getWindow().getDecorView(), SwitchCompat.class).isChecked());

        Launcher.clickRow(main, "Kids");
        Activity list = Screens.next(main);
        // Opening the parental station from the list gives the parental toast instead of playing
        // it.
        Launcher.clickRow(list, "Late night");
        assertEquals(list.getString(R.string.parental_open_station), ShadowToast.getTextOfLatestToast());

        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.parental_control));
        // A wrong PIN is refused with the mismatch toast and leaves the PIN set. The same dialog
        // then takes the right PIN, which clears both the PIN and the switch.
        typePin("9999");
        Launcher.clickInDialog(main.getString(R.string.disable));
        assertEquals(main.getString(R.string.pin_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(ParentalControl.INSTANCE.isPinSet());
        typePin("1234");
        Launcher.clickInDialog(main.getString(R.string.disable));
        assertFalse(ParentalControl.INSTANCE.isPinSet());
        assertFalse(Launcher.find(main.getWindow().getDecorView(), SwitchCompat.class).isChecked());
    }

    @Test
    public void pinEntryRefusesAnEmptyPinAndDeletesDigits() throws Exception {
        Activity prefs = openFromDrawer(Launcher.startMain().get(), R.string.preferences);
        Launcher.clickRow(prefs, prefs.getString(R.string.parental_mode));
        // Opened from Preferences, the dialog states the current mode, which is disabled here
        // because no PIN has been set.
        assertTrue(Launcher.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Parental control is Disabled") != null);
        // Enable with no digits typed is refused with the invalid-PIN toast, and the dialog stays
        // open.
        Launcher.clickInDialog(prefs.getString(R.string.enable));
        assertEquals(prefs.getString(R.string.pin_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        typePin("12");
        // buttonDelete removes the last digit, so typing 1 and 2, then delete, then 3 leaves 13,
        // the PIN saved on Enable.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDelete).performClick();
        typePin("3");
        Launcher.clickInDialog(prefs.getString(R.string.enable));
        assertEquals("13", ParentalControl.INSTANCE.getParentalPin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void licencesScreenListsEntries() throws Exception {
        Activity help = openFromDrawer(Launcher.startMain().get(), R.string.help);
        Launcher.clickRow(help, help.getString(R.string.licenses));
        ListView licences = Launcher.find(help.getWindow().getDecorView(), ListView.class);
        assertNotNull(licences);
        // More than ten rows, with the first starting with Android.
        assertTrue(licences.getAdapter().getCount() > 10);
        assertTrue(((String) licences.getAdapter().getItem(0)).startsWith("Android"));
    }

    @Test
    public void contactDialogWritesAMailNamingTheVersion() throws Exception {
        Activity help = openFromDrawer(Launcher.startMain().get(), R.string.help);
        Launcher.clickRow(help, help.getString(R.string.contact_us));
        Launcher.clickInDialog("Email");
        // The mail intent is started from the application, so it is read from the application's
        // shadow, not the help activity's.
        Intent mail = shadowOf(help.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("7.0.1"));
    }

    /**
     * Sets the stars directly on the dialog's RatingBar, presses OK and returns the next intent
     * the application started.
     */
    private static Intent rate(MainActivity main, float stars) {
        Screens.openDrawer(main);
        Launcher.clickRow(main, main.getString(R.string.rate));
        Launcher.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class).setRating(stars);
        Launcher.clickInDialog(main.getString(R.string.ok));
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rateWithFourStarsOpensTheStorePage() throws Exception {
        Intent store = rate(Launcher.startMain().get(), 4);
        // Four stars opens the store page for the app's own package id.
        assertEquals("market://details?id=tv.elvatro", store.getDataString());
    }

    @Test
    public void rateBelowFourStarsAsksForFeedback() throws Exception {
        Intent feedback = rate(Launcher.startMain().get(), 3);
        // Three stars leads to a mail instead, so the split lies between three and four stars.
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
    }
}
