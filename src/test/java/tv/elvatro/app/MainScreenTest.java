/*
 * Checks the main screen, reached through the splash or built directly. Before each test, the
 * tutorial is marked done and the premium check is set to not paid; NewProcess.reset runs after
 * each test. shown() reads the fragment in frameFragment, which is what each tab and action intent
 * is checked against. openDrawer presses the toolbar's image buttons and then plays drawer frames
 * before reading the drawer texts. clickDrawerItem builds on openDrawer and closes the drawer
 * again the same way.
 */
package tv.elvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.fragments.VideosFragment;
import tv.elvatro.fragments.changes.ListsFragment;
import tv.elvatro.fragments.embed.WebBrowserFragment;
import tv.elvatro.preferences.AppSettings;

/** The main screen, its tabs, its drawer and the intents it takes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        // With the tutorial marked done, the splash in the first test leads to MainActivity rather
        // than TutorialActivity.
        AppSettings.INSTANCE.setTutorialDone(true);
        io.github.tslamic.prem.PremiumerBuilder.setPaidForTest(false);
    }

    @org.junit.After
    public void newProcessForTheNext() throws Exception {
        NewProcess.reset();
    }

    /**
     * Package-visible, so ConsentTest also uses it to get HelpActivity's preference fragment.
     */
    static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frameFragment);
    }

    /** Opens the drawer with the toolbar's menu button and returns the texts it shows. */
    static List<String> openDrawer(Activity main) {
        // Every ImageButton child of the toolbar is clicked, the navigation button among them; the
        // assertion below fails if none of them opened the drawer.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = Launcher.find(main.getWindow().getDecorView(), DrawerLayout.class);
        // The drawer slides open instead of jumping, so isDrawerOpen stays false until frames are
        // played.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));
        // Only the drawer list's texts are returned, keeping toolbar and tab texts out of the
        // comparison.
        return Launcher.visibleTexts(main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view));
    }

    /** What the drawn frames of one second do: move the sliding drawer on. */
    private static void frames(DrawerLayout drawer) {
        // 60 frames of 16 ms give 960 ms of looper time; each frame runs the due callbacks, then
        // computeScroll moves the drawer one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Opens the drawer, clicks the item showing text and lets the drawer close. */
    private static void clickDrawerItem(Activity main, int text) {
        // The drawer is opened on every call because the previous click let it close.
        openDrawer(main);
        android.view.ViewGroup items = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        for (int i = 0; i < items.getChildCount(); i++) {
            // A row is clicked when its visible texts contain the label, so matching does not need
            // the label to be the row's only text.
            if (Launcher.visibleTexts(items.getChildAt(i)).contains(main.getString(text))) {
                items.getChildAt(i).performClick();
            }
        }
        // Playing frames after the click lets the drawer finish closing before the next call or
        // check.
        frames(Launcher.find(main.getWindow().getDecorView(), DrawerLayout.class));
    }

    private static String nextActivity(Activity main) {
        // getNextStartedActivity removes the intent it returns, so checks made one click at a time
        // each read that click's start.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean showing(Activity main, Class<?> dialog) {
        // Searches all of the manager's fragments, not only frameFragment, because the dialogs are
        // found this way rather than in the frame.
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream().anyMatch(dialog::isInstance);
    }

    @Test
    public void startShowsListsThenEachTabAndTheDrawer() throws Exception {
        Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        assertTrue(main instanceof MainActivity);
        BottomNavigationView navigation = main.findViewById(R.id.bottomNavigation);
        // A start through the splash lands on the lists tab with ListsFragment shown.
        assertEquals(R.id.itemLists, navigation.getSelectedItemId());
        assertTrue(shown(main) instanceof ListsFragment);

        // Launcher.idle after each tab click lets the fragment change run before shown() reads the
        // frame.
        main.findViewById(R.id.itemVideos).performClick();
        Launcher.idle();
        assertTrue(shown(main) instanceof VideosFragment);
        main.findViewById(R.id.itemWebBrowser).performClick();
        Launcher.idle();
        assertTrue(shown(main) instanceof WebBrowserFragment);
        main.findViewById(R.id.itemLists).performClick();
        Launcher.idle();
        assertTrue(shown(main) instanceof ListsFragment);

        List<String> items = openDrawer(main);
        // Only the last six drawer texts are compared, so entries above them do not affect this
        // test.
        assertEquals(List.of(main.getString(R.string.parental_control), main.getString(R.string.preferences),
                main.getString(R.string.help), main.getString(R.string.rate), main.getString(R.string.subscribe),
                main.getString(R.string.purchase_premium)), items.subList(items.size() - 6, items.size()));
    }

    @Test
    public void drawerItemsStartWhatTheyName() {
        // Built directly, skipping the splash, since only the drawer's targets are checked.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDrawerItem(main, R.string.preferences);
        assertEquals(tv.elvatro.activities.PreferencesActivity.class.getName(), nextActivity(main));
        clickDrawerItem(main, R.string.help);
        assertEquals(tv.elvatro.activities.HelpActivity.class.getName(), nextActivity(main));
        clickDrawerItem(main, R.string.subscribe);
        // Subscribe starts an intent carrying the newsletter URL as its data rather than a
        // component, so the data is compared.
        assertEquals(Uri.parse(main.getString(R.string.newsletter_url)), shadowOf(main).getNextStartedActivity().getData());
        clickDrawerItem(main, R.string.rate);
        assertTrue(showing(main, tv.elvatro.dialogs.RateDialog.class));
        clickDrawerItem(main, R.string.parental_control);
        assertTrue(showing(main, tv.elvatro.dialogs.ParentalControlDialog.class));
    }

    @Test
    public void actionIntentsOpenTheirTabs() {
        // Each action string picks the tab the activity shows when it is created.
        Activity videos = Robolectric.buildActivity(MainActivity.class, new Intent("tv.elvatro.action.VIDEOS")).setup().get();
        Launcher.idle();
        assertTrue(shown(videos) instanceof VideosFragment);
        Activity web = Robolectric.buildActivity(MainActivity.class, new Intent("tv.elvatro.action.WEB_BROWSER")).setup().get();
        Launcher.idle();
        assertTrue(shown(web) instanceof WebBrowserFragment);
    }

    @Test
    public void reselectingTheShownTabKeepsItsFragment() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.idle();
        Fragment lists = shown(main);
        main.findViewById(R.id.itemLists).performClick();
        Launcher.idle();
        // The same instance stays shown and is not being removed, so clicking the selected tab
        // does not replace its fragment.
        assertTrue(lists == shown(main));
        assertFalse(lists.isRemoving());
    }
}
