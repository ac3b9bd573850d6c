package tv.elvatro.browse;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import tv.elvatro.Launcher;

/** Test helper: drives the Videos and Web browser tabs of the main screen. */
final class BrowseApp {

    private BrowseApp() {
    }

    /** A file under external storage with the given text. */
    static File storageFile(String path, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Clicks a bottom navigation item and returns the fragment it shows. */
    static Fragment navigate(FragmentActivity main, int itemId) {
        main.findViewById(itemId).performClick();
        Launcher.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    static List<String> texts(View view) {
        return Launcher.visibleTexts(view);
    }

    /** Texts of the dialog shown last. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : texts(dialog.getWindow().getDecorView());
    }
}
