/*
 * Tests the embed player against a local HttpServer on a free port. Its /oembed context records
 * the query and answers with a fixed rich JSON, and the app's oembedEndpoint preference points
 * there. One test opens an embed station through the list's play-with chooser, then checks the
 * query sent and the HTML loaded with the media URL as base. The other opens EmbedActivity with a
 * W3U station whose URL gets no oEmbed request, then checks the plain page load and the link
 * policy.
 */
package tv.elvatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.EmbedActivity;
import tv.elvatro.activities.Henson;
import tv.elvatro.fragments.embed.EmbedWebFragment;
import tv.elvatro.models.Station;
import tv.elvatro.models.factories.WiselistFactory;
import tv.elvatro.preferences.SharedPrefs;

/** The embed player. */
@RunWith(RobolectricTestRunner.class)
public class EmbedPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String query;

    @Before
    public void start() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress() for
        // the preference and the page URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oembed", exchange -> {
            // Written on the server's thread; it stays null when no oEmbed request arrives, which
            // the fallback test relies on.
            query = exchange.getRequestURI().getQuery();
            Launcher.reply(exchange, "{\"type\":\"rich\",\"html\":\"<div id=\\\"clip\\\">Clip</div>\",\"url\":\"https://vimeo.com/76979871\"}");
        });
        server.start();
        SharedPrefs.INSTANCE.putString("oembedEndpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/oembed");
    }

    @After
    public void stop() {
        // stop(0) closes the server at once without waiting for exchanges to finish.
        server.stop(0);
    }

    private Station station(String url) throws Exception {
        File dir = app.getExternalFilesDir(null);
        File list = new File(dir, "embeds.w3u");
        Files.writeString(list.toPath(), "{\"name\":\"Embeds\",\"stations\":[{\"name\":\"Clip\",\"url\":\"" + url + "\",\"embed\":true}]}");
        // WiselistFactory parses the station from a real file, so flags such as embed go through
        // the list code.
        return WiselistFactory.INSTANCE.create(list, new FileInputStream(list), "w3u", true).stations.get(0);
    }

    /** Builds the embed screen and waits for its page to load (the loader runs on Rx's io thread). */
    private static WebView openEmbed(Intent intent) throws Exception {
        EmbedActivity embed = Robolectric.buildActivity(EmbedActivity.class, intent).setup().get();
        EmbedWebFragment fragment = (EmbedWebFragment) embed.getSupportFragmentManager().findFragmentById(R.id.frameFragment);
        WebView web = fragment.getWebView();
        // Either load counts: loadDataWithBaseURL for oEmbed HTML or loadUrl for the fallback
        // page. The await result is ignored, so a timeout shows up later as a failed assertion.
        Launcher.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null || shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void anEmbedStationLoadsTheOEmbedPageBuiltForIt() throws Exception {
        // The list flags the station as embedded and as no host page (no HEAD request leaves this machine).
        FragmentActivity list = Launcher.playStation("{\"name\":\"Clip\",\"url\":\"https://vimeo.com/76979871\",\"embed\":true,\"host\":false}");
        assertTrue(Launcher.pick(list, list.getString(R.string.embed_player)));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EmbedActivity.class.getName(), next.getComponent().getClassName());

        WebView web = openEmbed(next);
        // The query is recorded raw, so the media URL arrives unencoded, followed by format=json.
        assertEquals("url=https://vimeo.com/76979871&format=json", query);
        assertEquals("<div id=\"clip\">Clip</div>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("https://vimeo.com/76979871", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
    }

    /** The fallback page; links to another host are not followed in place (isSameHost). */
    @Test
    public void anUnsupportedEmbedUrlFallsBackToThePlainPage() throws Exception {
        String page = "http://localhost:" + server.getAddress().getPort() + "/page.html";
        Station station = station(page);
        Intent intent = Henson.with(app).openEmbed().media(station.toVimedia()).station(station).build();

        WebView web = openEmbed(intent);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // A null query shows the endpoint was never called for this URL.
        assertEquals(null, query);

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps a link to the same localhost port inside the WebView; a link to another host
        // is overridden, as the next assertion expects.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost:" + server.getAddress().getPort() + "/next.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://popups.example/ad.html"));
    }
}
