package tv.elvatro.prefs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import tv.elvatro.Launcher;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/** Test helper: the app's start to MainActivity, its drawer, dialogs and next activity. */
final class Screens {

    private Screens() {
    }

    /** Starts the app from its launcher activity (tutorial done, consent answered) up to MainActivity. */
    static MainActivity startMain() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        return (MainActivity) Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    /** The app's lists folder, emptied (it outlives a test: AppFolders keeps the first path it finds). */
    static java.io.File emptyLists() {
        java.io.File lists = tv.elvatro.storage.folders.AppFolders.INSTANCE.getLists().getDirectory();
        lists.mkdirs();
        for (java.io.File file : lists.listFiles()) {
            file.delete();
        }
        return lists;
    }

    /** Opens the activity's navigation drawer, as a swipe from the left edge does. */
    static void openDrawer(Activity activity) {
        androidx.drawerlayout.widget.DrawerLayout layout = Launcher.find(activity.getWindow().getDecorView(),
                androidx.drawerlayout.widget.DrawerLayout.class);
        layout.openDrawer(android.view.Gravity.START, false);
        Launcher.settle(activity);
    }

    /** Clicks the button (or key) showing text in the dialog shown last. */
    static void clickInDialog(String text) {
        View view = Launcher.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that activity started last and settles it. */
    static Activity next(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }
}
