/*
 * Runs the consent flow against a local HTTP server on /consent: a POST stores the posted list
 * under its first item's userId, and any other request returns the list kept for the user named in
 * the path. start() brings up the server and hands its address and the ad id to startWithAdId.
 * stop() shuts the server down and resets the process state again. The tests cover four cases: the
 * first-start form, which asks two items in turn, uploads both and starts Flurry; restoring saved
 * answers, which skips the form; the switch dialog reached from HelpActivity; and the form still
 * showing when the server is down.
 */
package tv.elvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import st.lowlevel.consent.ConsentRepository;
import st.lowlevel.consent.dialog2.ConsentDialog;
import st.lowlevel.consent.dialog2.ConsentItemDialog;
import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.HelpActivity;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.consent.ConsentSync;

/** The consent form at the first start, its upload and restore, the switch dialog, analytics. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // Flurry stays started for the JVM: the first start's test runs first
public class ConsentTest {

    /**
     * Passed to startWithAdId and stamped into every seeded item as userId, so it is also the key
     * under which the server keeps this test's list.
     */
    private static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    /** The consent API on this machine: keeps the last list posted for each user and returns it. */
    private final Map<String, JsonArray> stored = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Called before the server exists and again in stop(), so each test starts and ends with
        // the same NewProcess state.
        NewProcess.reset();
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/consent", exchange -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            // A POST body must be a non-empty JSON array, because the user is read from its first
            // item; a new list replaces the earlier one.
            if (exchange.getRequestMethod().equals("POST")) {
                JsonArray list = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonArray();
                stored.put(list.get(0).getAsJsonObject().get("userId").getAsString(), list);
            } else {
                // Any other method counts as a read, with the user as the path after /consent/. An
                // unknown user gets an empty result array, and every answer carries success=true.
                String user = exchange.getRequestURI().getPath().substring("/consent/".length());
                answer.add("result", stored.getOrDefault(user, new JsonArray()));
            }
            Launcher.reply(exchange, answer.toString());
        });
        // The server has to be listening before startWithAdId passes its address on.
        server.start();
        // Set as the device has them before the start's consent restore runs on the main looper.
        NewProcess.startWithAdId("apiBaseUrl", server, AD_ID);
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        NewProcess.reset();
    }

    /**
     * Builds one item in the shape the app uploads, to seed the server before a start; all items
     * share AD_ID and one fixed timestamp.
     */
    private static JsonObject consent(String key, boolean granted) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("granted", granted);
        item.addProperty("userId", AD_ID);
        item.addProperty("date", "2024-01-02T03:04:05.000+0000");
        return item;
    }

    /** Granted state of each key the server keeps for the test's user, e.g. {analytics=true}. */
    private Map<String, Boolean> uploaded() {
        // Map equality ignores order, so the TreeMap only makes failure messages list the keys
        // sorted; a repeated key keeps the later item's value.
        Map<String, Boolean> result = new java.util.TreeMap<>();
        for (JsonElement e : stored.getOrDefault(AD_ID, new JsonArray())) {
            result.put(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject().get("granted").getAsBoolean());
        }
        return result;
    }

    /**
     * The form reuses one dialog, so this reads the title of whichever page is current after each
     * click.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString();
    }

    @Test
    public void aFirstStartAsksEachConsentThenStoresUploadsAndStartsAnalytics() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The form appears later, so the test polls until a ConsentDialog is showing before
        // reading it.
        assertTrue(Launcher.await(() -> Launcher.showingDialog(splash.get(), ConsentDialog.class) != null));
        Dialog form = Launcher.showingDialog(splash.get(), ConsentDialog.class);
        assertEquals(splash.get().getString(R.string.consent_personalized_ads), title(form));
        // Refusing the first page, personalized ads, moves the same dialog to the analytics page,
        // and Flurry is not yet running at that point.
        form.findViewById(R.id.buttonRefuse).performClick();
        assertEquals(splash.get().getString(R.string.consent_analytics), title(form));
        assertFalse(FlurryAgent.isSessionActive());
        form.findViewById(R.id.buttonGrant).performClick();

        // Granting the last page ends the form, and the splash then starts MainActivity.
        assertTrue(Launcher.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ConsentRepository.isGranted("personalizedAds"));
        assertTrue(ConsentRepository.isGranted("analytics"));
        assertTrue(FlurryAgent.isSessionActive());
        // The upload finishes after MainActivity starts, so the test waits until both items reach
        // the server before it compares their granted values.
        assertTrue(Launcher.await(() -> uploaded().size() == 2));
        assertEquals(Map.of("analytics", true, "personalizedAds", false), uploaded());
    }

    @Test
    public void nextStartRestoresTheConsentsAndAsksNothing() throws Exception {
        // Seeds the server with both answers for AD_ID before the splash starts, so the restore
        // finds them.
        JsonArray kept = new JsonArray();
        kept.add(consent("personalizedAds", false));
        kept.add(consent("analytics", true));
        stored.put(AD_ID, kept);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Launcher.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null));
        // No form shows because both items were restored; hasConsent separates a stored refusal
        // from no answer at all.
        assertNull(Launcher.showingDialog(splash.get(), ConsentDialog.class));
        assertTrue(ConsentRepository.hasConsent("personalizedAds"));
        assertFalse(ConsentRepository.isGranted("personalizedAds"));
        assertTrue(ConsentRepository.isGranted("analytics"));
    }

    @Test
    public void switchDialogFromAboutChangesAConsentAndUploadsIt() throws Exception {
        // whenReady takes a Kotlin function, so the lambda returns Unit, and the one-slot array
        // gives it a flag it can set.
        boolean[] ready = {false};
        ConsentSync.INSTANCE.whenReady(() -> {
            ready[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(Launcher.await(() -> ready[0]));
        // Both consents are set only after the sync is ready, so the dialog opens with ads off and
        // analytics on.
        ConsentRepository.setConsent("personalizedAds", false);
        ConsentRepository.setConsent("analytics", true);

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) MainScreenTest.shown(help)).findPreference("consent").performClick();
        // Idling lets the preference click's dialog fragment show before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog switches = Launcher.showingDialog(help, DialogFragment.class);
        RecyclerView rows = Launcher.find(switches.getWindow().getDecorView(), RecyclerView.class);
        // Row 0 is the personalized-ads switch, unchecked to match the value set above.
        CompoundButton ads = rows.getChildAt(0).findViewById(R.id.switchBox);
        assertFalse(ads.isChecked());
        ads.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(ConsentRepository.isGranted("personalizedAds"));
        // The switch updates the repository at once, but the upload comes later, so the test polls
        // until the server holds ads=true and then checks the whole list.
        assertTrue(Launcher.await(() -> Boolean.TRUE.equals(uploaded().get("personalizedAds"))));
        assertEquals(Map.of("analytics", true, "personalizedAds", true), uploaded());

        // Clicking the analytics row opens a ConsentItemDialog that shows the analytics summary.
        rows.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Launcher.visibleTexts(Launcher.showingDialog(help, ConsentItemDialog.class).getWindow().getDecorView())
                .contains(help.getString(R.string.consent_analytics_summary)));
    }

    @Test
    public void firstStartGoesOnWhenTheConsentApiIsDown() throws Exception {
        // The server is stopped before the splash starts, so the consent restore cannot reach it,
        // and the form must still appear.
        server.stop(0);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Launcher.await(() -> Launcher.showingDialog(splash.get(), ConsentDialog.class) != null));
    }
}
