/*
 * Resolves stations whose URLs name real video hosts, while every request is answered by
 * StationScreen's local server. The server is reached through the JVM proxy properties, which
 * start sets and stop clears. Each test registers pages on that server by path, opens a
 * one-station list, clicks the station and reads the texts of the media list that appears.
 */
package tv.elvatro.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stations on a registered host's site resolve through that host's code. The sites' names are
 * pointed at the local server through the JVM's HTTP proxy setting (http.proxyHost/http.proxyPort,
 * which OkHttp's default proxy selector reads, as Android's does from the network's proxy).
 */
@RunWith(RobolectricTestRunner.class)
public class HostResolverTest {

    private static final String HTML = "text/html; charset=utf-8";

    private StationScreen screen;

    @Before
    public void start() throws Exception {
        screen = new StationScreen();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is the local server's, so a request to any host name lands there and is
        // matched by its path.
        System.setProperty("http.proxyPort", String.valueOf(screen.server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // Cleared after each test so that later tests connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        screen.server.stop(0);
    }

    /**
     * Returns the texts shown in the media list, such as entry names and URLs.
     */
    private List<String> resolve(String url) throws Exception {
        screen.openList("Channel", url);
        screen.clickStation("Channel");
        return screen.waitForMediaList();
    }

    @Test
    public void vimplePlayerPageGivesItsVideos() throws Exception {
        screen.page("/iframe/", HTML, "<html><body><div id=\"player\"></div><script>\n"
                + "sprutoData: {\"playlist\":[{\"title\":\"Concert\",\"video\":["
                + "{\"url\":\"http://cdn.vimple.ru/v/7f1a/720.mp4\",\"quality\":\"720p\"},"
                + "{\"url\":\"http://cdn.vimple.ru/v/7f1a/360.mp4\",\"quality\":\"360p\"}]}]}\n"
                + "</script></body></html>");

        List<String> texts = resolve("http://player.vimple.ru/iframe/7f1a");
        // Both qualities from the page's sprutoData playlist must be listed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "http://cdn.vimple.ru/v/7f1a/720.mp4", "http://cdn.vimple.ru/v/7f1a/360.mp4")));
    }

    @Test
    public void myviWatchPageLeadsToItsPlayerStream() throws Exception {
        screen.page("/watch/", HTML, "<html><head>"
                + "<meta property=\"og:video:iframe\" content=\"http://myvi.ru/player/embed/html/oAbC\">"
                + "</head><body></body></html>");
        // The createPlayer argument carries the stream URL percent-encoded in its v parameter:
        // %3a%2f%2f decodes to ://, %3f to ? and %3d to =.
        screen.page("/player/embed/", HTML, "<html><body><script>"
                + "createPlayer(\"v=http%3a%2f%2fcdn.myvi.ru%2fstream%2foAbC.mp4%3fsig%3d1&tp=video\");"
                + "</script></body></html>");

        List<String> texts = resolve("http://www.myvi.ru/watch/Concert_oAbC");
        assertTrue(texts.toString(), texts.contains("http://cdn.myvi.ru/stream/oAbC.mp4?sig=1"));
        // Exactly two GETs, in order: the watch page, then the player page named by its
        // og:video:iframe meta tag.
        assertEquals(Arrays.asList("GET /watch/Concert_oAbC", "GET /player/embed/html/oAbC"), screen.requests);
    }

    @Test
    public void playlistUrlMarkedM3uGivesItsNamedEntries() throws Exception {
        screen.page("/get.php", "audio/x-mpegurl", "#EXTM3U\n"
                + "#EXTINF:-1 tvg-logo=\"http://logos.example/one.png\",One\n" + screen.url("/one.ts") + "\n"
                + "#EXTINF:-1,Two\n" + screen.url("/two.ts") + "\n");

        // The #.m3u fragment marks the URL as a playlist; an HTTP request never sends the
        // fragment, so the server still sees /get.php with its query.
        List<String> texts = resolve(screen.url("/get.php?username=me&type=m3u#.m3u"));
        // Each entry's name and its URL are both listed; the tvg-logo attribute does not stop One
        // from being found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("One", screen.url("/one.ts"), "Two", screen.url("/two.ts"))));
    }
}
