package tv.elvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/** J21: the purchase item, the version's suffix and the ads, unpaid and then paid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PremiumAdsTest {

    @Before
    public void start() throws Exception {
        NewProcess.reset();
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
    }

    @After
    public void unpaid() throws Exception {
        NewProcess.reset();
    }

    private static ActivityController<MainActivity> startToMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Launcher.settle(splash.get());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Launcher.settle(main.get());
        return main;
    }

    private static int count(String adUnit) {
        return Collections.frequency(MoPub.adRequests, adUnit);
    }

    private static String versionShownInAbout() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat about = (PreferenceFragmentCompat) MainScreenTest.shown(help);
        Preference version = about.findPreference("version");
        return version.getSummary().toString();
    }

    @Test
    public void aFailedInterstitialIsLoadedAgainAMinuteLater() {
        ActivityController<MainActivity> main = startToMain();
        String interstitial = main.get().getString(R.string.ad_interstitial);
        int before = count(interstitial);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(before + 1, count(interstitial));
    }
}
