/*
 * Serves pages from StationScreen's local server and checks which media entries the app pulls out
 * of them. The cases are video source tags, an escaped accent in a script, a JW Player setup, a
 * form that must be posted first, and pages with nothing playable. resolve opens a one-station
 * list on the page's path, clicks the station and returns the texts of the media list.
 * assertNotLoaded covers the case with nothing to play, where the list is empty and the not-loaded
 * toast is shown.
 */
package tv.elvatro.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;

/** A station pointing at a web page is resolved by MediaResolver and its page modules. */
@RunWith(RobolectricTestRunner.class)
public class ResolvePageTest {

    private static final String HTML = "text/html; charset=utf-8";

    private StationScreen screen;

    @Before
    public void start() throws Exception {
        screen = new StationScreen();
    }

    @After
    public void stop() {
        screen.server.stop(0);
    }

    /**
     * The path is turned into a local server URL, so expected media URLs are built the same way
     * with screen.url.
     */
    private List<String> resolve(String path) throws Exception {
        screen.openList("Channel", screen.url(path));
        screen.clickStation("Channel");
        return screen.waitForMediaList();
    }

    /** Playing the page's station shows no media list, only the not-loaded toast. */
    private void assertNotLoaded(String path) throws Exception {
        // An empty text list comes first; the toast is then awaited, since it may not be showing
        // yet when the media-list wait returns.
        assertEquals(Arrays.asList(), resolve(path));
        Launcher.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.activity.getString(R.string.station_not_loaded), ShadowToast.getTextOfLatestToast());
        assertNull(screen.mediaList());
    }

    @Test
    public void html5VideoPageGivesItsSources() throws Exception {
        screen.page("/watch", HTML, "<html><body><video controls>"
                + "<source src=\"/media/hd.mp4\" label=\"HD\"><source src=\"/media/sd.mp4\" label=\"SD\">"
                + "</video></body></html>");

        List<String> texts = resolve("/watch");
        // Each source's label and its src, resolved against the page URL, are both listed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("HD", screen.url("/media/hd.mp4"), "SD", screen.url("/media/sd.mp4"))));
    }

    /** A \xNN escape past 7F in the page's script (an accent) leaves its video found. */
    @Test
    public void pageWithAnEscapedAccentGivesItsVideo() throws Exception {
        // The doubled backslash puts a literal backslash, x, e and 9 into the page's script, so
        // the page carries the escape itself rather than the accented character.
        screen.page("/cafe", HTML, "<html><body><script>var title = 'Caf\\xe9';</script>"
                + "<video src=\"/media/cafe.mp4\"></video></body></html>");

        List<String> texts = resolve("/cafe");
        assertTrue(texts.toString(), texts.contains(screen.url("/media/cafe.mp4")));
    }

    @Test
    public void jwPlayerSetupGivesItsFile() throws Exception {
        screen.page("/tv", HTML, "<html><body><div id=\"player\"></div><script>"
                + "jwplayer(\"player\").setup({ file: \"/hls/live.m3u8\", label: \"Live\", width: \"100%\" });"
                + "</script></body></html>");

        List<String> texts = resolve("/tv");
        // The setup's label and its file, resolved against the page URL, form the entry.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Live", screen.url("/hls/live.m3u8"))));
    }

    @Test
    public void formPageIsSentAndItsAnswerResolved() throws Exception {
        // A hidden id and a method_free submit button; resolving posts the form to /download and
        // then resolves the page that comes back.
        screen.page("/v1d3o", HTML, "<html><body><form method=\"POST\" action=\"/download\">"
                + "<input type=\"hidden\" name=\"id\" value=\"v1d3o\">"
                + "<input type=\"submit\" name=\"method_free\" value=\"Free download\"></form></body></html>");
        screen.page("/download", HTML, "<html><body><video src=\"/files/v1d3o.mp4\"></video></body></html>");

        List<String> texts = resolve("/v1d3o");
        assertTrue(texts.toString(), texts.contains(screen.url("/files/v1d3o.mp4")));
        // The request log shows the form went out as a POST to its action path.
        assertTrue(screen.requests.toString(), screen.requests.contains("POST /download"));
    }

    @Test
    public void pageWithoutMediaShowsNotLoaded() throws Exception {
        screen.page("/about", HTML, "<html><body><p>Nothing to watch here.</p></body></html>");
        assertNotLoaded("/about");
    }

    /** A page whose only video is on a blocked host has nothing to play. */
    @Test
    public void pageWithOnlyBlockedMediaShowsNotLoaded() throws Exception {
        // The page's only video is on cast3d.info, the same host PlayStationTest's filtered
        // station uses.
        screen.page("/mirror", HTML, "<html><body><video src=\"http://www.cast3d.info/live.mp4\"></video></body></html>");
        assertNotLoaded("/mirror");
    }
}
