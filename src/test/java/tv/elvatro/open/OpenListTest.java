package tv.elvatro.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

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

/** J7: a list placed in the lists folder opens from the Lists tab. */
@RunWith(RobolectricTestRunner.class)
public class OpenListTest {

    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1/logo.png\" group-title=\"News\",First News\n"
            + "http://127.0.0.1/news.m3u8\n"
            + "#EXTINF:-1 group-title=\"Sport\",Ball Channel\n"
            + "http://127.0.0.1/ball.m3u8\n";

    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
    }

    static void waitFor(Activity activity, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; shown: " + texts(activity), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static List<String> texts(Activity activity) {
        return Launcher.visibleTexts(activity.getWindow().getDecorView());
    }

    static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    /** Clicks the row (the RecyclerView's child) that shows text. */
    static void clickRow(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places file in the lists folder, starts the app and opens the list from the Lists tab. */
    static Activity openList(String fileName, byte[] content, String shownName) throws Exception {
        File file = AppFolders.INSTANCE.getLists().getFile(fileName);
        Files.write(file.toPath(), content);
        Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        assertEquals(MainActivity.class, main.getClass());
        waitFor(main, () -> findText(main.getWindow().getDecorView(), shownName) != null);
        clickRow(main, shownName);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ListActivity.class, next).setup().get();
    }

    @Test
    public void m3uListShowsItsGroupsAndAGroupOpens() throws Exception {
        Activity list = openList("tv.m3u", M3U.getBytes(StandardCharsets.UTF_8), "tv");
        waitFor(list, () -> texts(list).contains("News") && texts(list).contains("Sport"));
        clickRow(list, "News");
        waitFor(list, () -> texts(list).contains("First News"));
        assertTrue(!texts(list).contains("Ball Channel"));
    }
}
