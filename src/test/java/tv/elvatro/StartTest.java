/*
 * Drives SplashActivity until it asks for TutorialActivity with a result, then builds that
 * tutorial from the captured intent. One test checks that the tutorial's first page shows. The
 * other skips the tutorial, hands its result back to the splash by hand, and expects three things:
 * the tutorial stored as done, MainActivity started and the splash finishing. startToTutorial must
 * run before any tutorial is built, because it takes the splash's pending for-result intent out of
 * the shadow's queue.
 */
package tv.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import st.lowlevel.tutorial.TutorialActivity;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/** The start through SplashActivity, and the tutorial's end back through it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test, so every splash starts with the host started and the start
     * permissions granted.
     */
    @org.junit.Before
    public void grant() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
    }

    /** Splash waits for permissions, consent, remote config and the premium check, then opens the tutorial. */
    private ShadowActivity.IntentForResult startToTutorial(ActivityController<SplashActivity> splash) throws Exception {
        // The splash's start work has to finish before its shadow holds the for-result intent read
        // on the next line.
        Launcher.settle(splash.get());
        ShadowActivity.IntentForResult next = shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals(TutorialActivity.class.getName(), next.intent.getComponent().getClassName());
        // The test pins the request code the splash uses; the second test later passes the same
        // intent back, and receiveResult finds this code again from it.
        assertEquals(7008, next.requestCode);
        return next;
    }

    @Test
    public void firstRunOpensTheTutorialOnItsFirstPage() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.IntentForResult next = startToTutorial(splash);
        // The splash has to stay open while the tutorial runs, since the second test delivers the
        // tutorial's result to it.
        assertFalse(splash.get().isFinishing());

        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class, next.intent).setup().get();
        // Idling the main looper runs posted work, so the first page is laid out before its
        // visible texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Launcher.visibleTexts(tutorial.getWindow().getDecorView())
                .contains(tutorial.getString(R.string.tutorial_01_title)));
    }

    @Test
    public void tutorialEndMarksItDoneAndOpensMain() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.IntentForResult next = startToTutorial(splash);

        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class, next.intent).setup().get();
        ((Button) tutorial.findViewById(R.id.buttonSkip)).performClick();
        // Idling lets the skip's posted work set the result and finish the tutorial before both
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tutorial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());

        // Robolectric does not pass results between activities here, so the tutorial's result code
        // and intent are handed to the splash's result handling by hand.
        shadowOf(splash.get()).receiveResult(next.intent, shadowOf(tutorial).getResultCode(), shadowOf(tutorial).getResultIntent());
        // After that one result, the splash has stored the tutorial as done, started MainActivity
        // and finished itself.
        assertTrue(AppSettings.INSTANCE.isTutorialDone());
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
