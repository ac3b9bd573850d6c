/*
 * Checks the drawer's weather header from start to finish. Setup starts the host as a device with
 * permissions granted and the tutorial done, grants coarse location, and gives every location
 * provider the same last known fix at 38.7, -9.1. It also points the weatherBaseUrl setting at a
 * local HttpServer that records each query string and always answers with one fixed JSON reply.
 * The test goes from the splash screen to the main screen, waits for the weather view, and then
 * checks both the request that was sent and the texts in the drawer.
 */
package tv.elvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.preferences.AppSettings;

/** The drawer's weather header, for the last known location, from a local weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Copy-on-write list because the server handler adds on the server's thread while the test
     * thread reads it.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(38.7);
        here.setLongitude(-9.1);
        // Every provider gets the fix, so the result does not depend on which provider the app
        // asks.
        for (String provider : app.getSystemService(LocationManager.class).getAllProviders()) {
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(provider, here);
        }
        // Port 0 lets the system choose a free port; the real port is read back when the base URL
        // is built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            Launcher.reply(exchange, "{\"condition\":\"clear\",\"city\":\"Lisbon\",\"temperature\":21.6,\"description\":\"clear sky\"}");
        });
        server.start();
        // commit() writes at once, so the setting is stored before the splash activity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("weatherBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        // Resets the singletons this test's start filled, so the next test class begins as a new
        // process.
        NewProcess.reset();
    }

    @Test
    public void drawerHeaderShowsTheWeatherOfTheLastLocation() throws Exception {
        Activity main = Launcher.follow(Robolectric.buildActivity(SplashActivity.class).setup());
        View weather = main.findViewById(R.id.weatherView);
        Launcher.await(() -> weather.getVisibility() == View.VISIBLE);
        // Exact list equality: one request only, with the fix's latitude and longitude as given.
        assertEquals(List.of("lat=38.7&lon=-9.1"), queries);
        List<String> texts = MainScreenTest.openDrawer(main);
        // The reply's 21.6 is shown as "22º", the temperature rounded to a whole degree, and
        // "clear sky" as "Clear sky"; the texts are the failure message, so a failure shows what
        // the drawer held.
        assertTrue(texts.toString(), texts.containsAll(List.of("Lisbon", "22\u00ba - Clear sky")));
    }
}
