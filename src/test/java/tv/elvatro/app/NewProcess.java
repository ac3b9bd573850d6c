package tv.elvatro.app;

import java.lang.reflect.Field;
import java.util.List;

import st.lowlevel.consent.ConsentRepository;
import tv.elvatro.ads.InterstitialAds;
import tv.elvatro.consent.ConsentSync;
import tv.elvatro.event.Events;
import tv.elvatro.identifier.AdvertisingIdManager;
import tv.elvatro.premium.PremiumManager;
import tv.elvatro.util.AdsConsentManager;

/**
 * Test helper. Robolectric gives each test a new Application in the same JVM, but the app's
 * singletons keep what an earlier test's start left in them (listeners on that test's Application,
 * "already started" flags, the purchase state, the consent box). reset() puts the premium, ads and
 * consent singletons back to how a new process has them; call it before the test's Application is
 * created (the test class is annotated @LazyApplication(LazyLoad.ON)), and after it, so that the
 * next test class starts as a new process too.
 */
public final class NewProcess {

    private NewProcess() {
    }

    /**
     * Starts the host as a device with this advertising ID whose server, named by the base URL
     * setting, is on this machine; permissions granted and the tutorial seen.
     */
    public static void startWithAdId(String baseUrlSetting, com.sun.net.httpserver.HttpServer server, String adId) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(baseUrlSetting, "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        android.provider.Settings.Secure.putString(app.getContentResolver(), "advertising_id", adId);
        android.provider.Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 0);
        tv.elvatro.Launcher.startHost();
        tv.elvatro.Launcher.device(app);
        tv.elvatro.Launcher.grantStartPermissions();
        tv.elvatro.preferences.AppSettings.INSTANCE.setTutorialDone(true);
    }

    public static void reset() throws Exception {
        io.github.tslamic.prem.PremiumerBuilder.setPaidForTest(false);
        com.mopub.common.MoPub.adRequests.clear();
        ConsentRepository.getListeners().clear();
        Object box = field(ConsentRepository.class, "box$delegate").get(null);
        field(box.getClass(), "_value").set(box, field(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE").get(null));
        field(box.getClass(), "initializer").set(box, field(Class.forName("st.lowlevel.consent.BoxProvider"), "INSTANCE").get(null));
        clear(PremiumManager.class, "premium", "purchased", "billingAvailable");
        Object purchaseListener = field(InterstitialAds.class, "purchaseListener").get(null);
        if (Events.getInstance().isRegistered(purchaseListener)) {
            Events.unregister(purchaseListener);
        }
        clear(InterstitialAds.class, "started", "loading", "interstitial", "lastShownTime");
        clear(AdsConsentManager.class, "initializing", "ready", "pendingCallbacks");
        if (field(tv.elvatro.WiseApplication.class, "instance").get(null) != null) {
            // ConsentSync wraps the first Application; before there was one it holds nothing.
            clear(ConsentSync.class, "restoreStarted", "ready", "restoreJob", "pendingCallbacks");
        }
        clear(AdvertisingIdManager.class, "fetchJob", "cachedId");
        clear(tv.elvatro.data.AudioServiceManager.class, "listeners", "clients", "service", "connection");
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets each named static field to its type's default; lists are emptied. */
    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = field(type, name);
            Class<?> t = field.getType();
            if (List.class.isAssignableFrom(t)) {
                ((List<?>) field.get(null)).clear();
            } else {
                field.set(null, t == boolean.class ? false : t == long.class ? 0L : null);
            }
        }
    }
}
