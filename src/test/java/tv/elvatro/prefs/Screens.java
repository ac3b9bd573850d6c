package tv.elvatro.prefs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import tv.elvatro.Launcher;

/** Test helper: the main screen's drawer and the next activity. */
final class Screens {

    private Screens() {
    }

    /** Opens the activity's navigation drawer, as a swipe from the left edge does. */
    static void openDrawer(Activity activity) {
        androidx.drawerlayout.widget.DrawerLayout layout = Launcher.find(activity.getWindow().getDecorView(),
                androidx.drawerlayout.widget.DrawerLayout.class);
        layout.openDrawer(android.view.Gravity.START, false);
        Launcher.settle(activity);
    }

    /** Builds the activity that activity started last and settles it. */
    static Activity next(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        Launcher.idle();
        return started;
    }
}
