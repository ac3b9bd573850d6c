package tv.elvatro.prefs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import tv.elvatro.Launcher;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/** Test helper: the app's start to MainActivity, and clicks on rows found by their text. */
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
        androidx.drawerlayout.widget.DrawerLayout layout = find(activity.getWindow().getDecorView(),
                androidx.drawerlayout.widget.DrawerLayout.class);
        layout.openDrawer(android.view.Gravity.START, false);
        Launcher.settle(activity);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (drawer item, preference, list item) that shows text, then settles. */
    static void clickRow(Activity activity, View root, String text) {
        View view = findText(root, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(Activity activity, String text) {
        clickRow(activity, activity.getWindow().getDecorView(), text);
    }

    /** Clicks the button (or key) showing text in the dialog shown last. */
    static void clickInDialog(String text) {
        View view = findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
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

    /** Idles the main looper until condition holds, for at most ten seconds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
