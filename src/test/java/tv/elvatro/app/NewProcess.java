package tv.elvatro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkCapabilities;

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

    /**
     * What a device has and Robolectric lacks: the main process named after the package, a validated
     * network, and WorkManager built for this process (WorkManager's own singleton stays with the first
     * test's Application). Call after Launcher.startHost().
     */
    public static void device(Application app) {
        app.getApplicationInfo().processName = app.getPackageName();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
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

    /** Idles the main looper until the condition holds (background work included), for up to 30 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
