/*
 * Checks that the SDK started with the app contacts its config endpoint only after the user grants
 * consent on the first start's form. A local HttpServer answers /config with a network list and
 * records each request body. NewProcess.startWithAdId points the app at it under the
 * bravoviaBaseUrl key with a fixed advertising id, before any activity is built. startAnswering
 * launches SplashActivity, answers the consent form and waits for MainActivity to start. Each test
 * then looks at the recorded requests and at HISourceKit's recording key.
 */
package tv.elvatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.huq.sourcekit.HISourceKit;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import st.lowlevel.consent.dialog2.ConsentDialog;
import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.app.NewProcess;

/** The bundled data SDK's start sends its config request only when the analytics consent allows it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BravoviaTest {

    /**
     * The advertising id given to the app, expected back in the request's uid field.
     */
    private static final String AD_ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    /** The SDK's config server on this machine: keeps each request body, turns on the Huq network. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Bound to port 0 so the system picks a free port; the server object itself is handed to
     * NewProcess.startWithAdId.
     */
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Resets process state and stops HISourceKit recording, so a recording key left from an
        // earlier test cannot satisfy the grant test's wait.
        NewProcess.reset();
        HISourceKit.getInstance().stopRecording();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply names a huq network whose apiKey, huq-key, is what the grant test expects as
        // the recording key.
        server.createContext("/config", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Launcher.reply(exchange, "{\"networks\":[{\"id\":\"huq\",\"extras\":{\"apiKey\":\"huq-key\"}}]}");
        });
        server.start();
        NewProcess.startWithAdId("bravoviaBaseUrl", server, AD_ID);
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        NewProcess.reset();
    }

    /** Starts the app and gives the same answer to each item of the first start's consent form. */
    private static void startAnswering(int button) throws Exception {
        FragmentActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Launcher.await(() -> Launcher.showingDialog(splash, ConsentDialog.class) != null));
        Dialog form = Launcher.showingDialog(splash, ConsentDialog.class);
        // The second click answers the form's next item with the same button.
        form.findViewById(button).performClick();
        form.findViewById(button).performClick();
        // The splash moves on to MainActivity only once the form is answered, and the await waits
        // for that start.
        assertTrue(Launcher.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void grantedConsentSendsTheConfigRequestWithTheAdvertisingIdAndStartsItsNetwork() throws Exception {
        startAnswering(R.id.buttonGrant);
        // The key comes from the config answer, so once it is set the request has already been
        // recorded and can be counted.
        assertTrue(Launcher.await(() -> HISourceKit.getInstance().recordingKey != null));
        assertEquals(1, requests.size());
        assertEquals(AD_ID, JsonParser.parseString(requests.get(0)).getAsJsonObject().get("uid").getAsString());
        assertEquals("huq-key", HISourceKit.getInstance().recordingKey);
    }

    @Test
    public void refusedConsentSendsNothing() throws Exception {
        startAnswering(R.id.buttonRefuse);
        // Nothing signals that no request will come, so the test waits a fixed second and runs
        // pending main-looper tasks before checking that the list is still empty.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requests.isEmpty());
    }
}
