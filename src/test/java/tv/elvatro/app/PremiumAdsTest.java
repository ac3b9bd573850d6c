/*
 * Checks what changes when the purchase state goes from unpaid to paid: the drawer's purchase
 * item, the version summary in the About screen, and the ad requests, counted by how often an ad
 * unit's name appears in MoPub.adRequests. The paid state is switched with
 * PremiumerBuilder.setPaidForTest, and the activity is then cycled so the app reads it again. A
 * second test checks that exactly one more interstitial request comes once looper time passes a
 * minute. Each test runs between two NewProcess.reset() calls.
 */
package tv.elvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mopub.common.MoPub;

import io.github.tslamic.prem.PremiumerBuilder;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import tv.elvatro.AppVersion;
import tv.elvatro.BuildConfig;
import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.HelpActivity;
import tv.elvatro.activities.MainActivity;

/** The purchase item, the version's suffix and the ads, unpaid and then paid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PremiumAdsTest {

    @Before
    public void start() throws Exception {
        NewProcess.reset();
    }

    @After
    public void unpaid() throws Exception {
        NewProcess.reset();
    }

    private static int count(String adUnit) {
        // Counts repeats, not just presence, so the native ad check can require exactly one
        // request.
        return Collections.frequency(MoPub.adRequests, adUnit);
    }

    private static String versionShownInAbout() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs posted work so the About fragment is shown before it is read.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat about = (PreferenceFragmentCompat) MainScreenTest.shown(help);
        Preference version = about.findPreference("version");
        return version.getSummary().toString();
    }

    @Test
    public void unpaidShowsThePurchaseItemAndAdsUntilPaid() {
        ActivityController<MainActivity> main = Launcher.startMain();
        String purchase = main.get().getString(R.string.purchase_premium);
        String interstitial = main.get().getString(R.string.ad_interstitial);
        String nativeAd = main.get().getString(R.string.ad_native);
        assertTrue(MainScreenTest.openDrawer(main.get()).contains(purchase));
        assertEquals(main.get().getString(R.string.version, BuildConfig.VERSION_NAME), versionShownInAbout());
        // Only "more than zero" is checked, because the number of interstitial requests made
        // during start is not fixed here.
        assertTrue(count(interstitial) > 0);
        main.get().findViewById(R.id.itemVideos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(nativeAd));

        // The activity is cycled through pause, stop, start and resume so that code running on
        // those steps sees the new paid state.
        PremiumerBuilder.setPaidForTest(true);
        main.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Launcher.visibleTexts(main.get().findViewById(
                com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view)).contains(purchase));
        // The paid version name is the base version followed by " Premium".
        assertEquals("7.0.1 Premium", AppVersion.INSTANCE.getVersionName());
        // Emptied here so the final empty-list check sees only requests made after the app became
        // paid.
        MoPub.adRequests.clear();
        assertEquals(main.get().getString(R.string.version, "7.0.1 Premium"), versionShownInAbout());
        // Going to Lists and back to Videos repeats the step that made one native ad request while
        // unpaid; once paid, no unit at all may be requested.
        main.get().findViewById(R.id.itemLists).performClick();
        main.get().findViewById(R.id.itemVideos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), MoPub.adRequests);
    }

    @Test
    public void aFailedInterstitialIsLoadedAgainAMinuteLater() {
        ActivityController<MainActivity> main = Launcher.startMain();
        String interstitial = main.get().getString(R.string.ad_interstitial);
        int before = count(interstitial);
        // idleFor moves the main looper clock 61 s ahead and runs every task due by then, one
        // second past the minute; a count of before + 1 means exactly one retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(before + 1, count(interstitial));
    }
}
