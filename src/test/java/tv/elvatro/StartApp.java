package tv.elvatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/**
 * The README's start command: starts the app from its launcher activity, follows it to the first
 * screen, prints that screen's visible texts and saves a screenshot to target/start-screen.png.
 * Dialogs met on the way (the consent form) are answered with their first button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        if (Boolean.getBoolean("start.tutorialDone")) {
            AppSettings.INSTANCE.setTutorialDone(true);
        }
        Activity screen = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        System.out.println("First screen: " + screen.getClass().getName());
        for (String text : Launcher.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
