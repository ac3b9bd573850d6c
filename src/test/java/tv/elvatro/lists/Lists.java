package tv.elvatro.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;

import tv.elvatro.Launcher;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.preferences.AppSettings;
import tv.elvatro.storage.folders.AppFolders;

/** Test helper for the lists area: the lists folder and the main screen on its Lists tab. */
public final class Lists {

    private Lists() {
    }

    public static File folder() {
        return AppFolders.INSTANCE.getLists().getDirectory();
    }

    /** Empties the lists folder (AppFolders keeps its folder across tests). */
    public static void clear() {
        folder().mkdirs();
        for (File file : folder().listFiles()) {
            file.delete();
        }
    }

    public static File put(String name, String text) throws Exception {
        File file = new File(folder(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static MainActivity main(android.content.Intent intent) {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Leaves the Lists tab and comes back, so it scans the folder again: Robolectric's FileObserver
     * reports no CLOSE_WRITE/MOVED_TO, the events the tab listens for.
     */
    static void reopenTab(MainActivity main) {
        main.setSelectedItem(tv.elvatro.R.id.itemVideos);
        shadowOf(Looper.getMainLooper()).idle();
        main.setSelectedItem(tv.elvatro.R.id.itemLists);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks (or long-clicks) the nearest clickable view holding a TextView that reads text; false when none. */
    static boolean click(android.view.View root, String text, boolean longClick) {
        android.view.View view = Launcher.findText(root, text);
        while (view != null && !(longClick ? view.isLongClickable() : view.isClickable())) {
            view = view.getParent() instanceof android.view.View ? (android.view.View) view.getParent() : null;
        }
        if (view == null) {
            return false;
        }
        boolean done = longClick ? view.performLongClick() : view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    /** The decor view of the dialog shown last. */
    static android.view.View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static boolean shows(Activity activity, String text) {
        return Launcher.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }
}
