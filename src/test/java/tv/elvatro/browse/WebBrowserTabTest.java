/*
 * Tests the Web browser tab against a local server whose home page holds two video tags; that page
 * is set as homePageUrl before each test. Robolectric's WebView loads nothing, so visit() replays
 * a page load through the app's WebViewClient: page started, the page request, one request per
 * video source, then page finished. The tests then check the address bar, bookmarks, the launch
 * and media list menu items, back navigation, download and popup offers, and what typed text
 * loads. Results are read from the WebView shadow: the last loaded URL, extra headers, back calls
 * and evaluated JavaScript.
 */
package tv.elvatro.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.elvatro.Launcher.*;
import static tv.elvatro.browse.BrowseApp.*;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import garnorix.models.Vimedia;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.fragments.embed.WebBrowserFragment;

/** The Web browser tab from the app's start, with pages served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTabTest {

    /**
     * clip.mp4 is relative and resolves to /clip.mp4, which is served; /media/other.mp4 has no
     * entry on the server, so listing it depends on the request alone.
     */
    private static final String HOME = "<html><head><title>Home</title></head>"
            + "<body><video src=\"clip.mp4\"></video><video src=\"/media/other.mp4\"></video></body></html>";

    private HttpServer server;
    private String home;

    @Before
    public void serveHome() throws Exception {
        // Maps each path to its response body.
        server = serve(Map.of("/home.html", HOME, "/clip.mp4", "video"));
        home = url(server, "/home.html");
        // Committed before the main activity starts, so the browser's first load reads this URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("homePageUrl", home).commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static WebResourceRequest request(String url, Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            // The Accept header marks the page request: visit sends it for the page and sends only
            // a Referer for media requests.
            public boolean isForMainFrame() { return headers.containsKey("Accept"); }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    /**
     * Plays the part of the WebView engine, which Robolectric's WebView does not have: loads the
     * page the view was last told to load through the app's client (the page request, then the
     * media its video tags ask for) and returns the page's HTML.
     */
    private static String visit(WebView view) throws Exception {
        // The URL the app last told the view to load, which on a first visit is the home page.
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        Map<String, String> accept = new HashMap<>(Map.of("Accept", "text/html"));
        // The page is fetched through the app's client, which has to return a response with data;
        // the HTML is read from it.
        WebResourceResponse page = client.shouldInterceptRequest(view, request(url, accept));
        String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
        // Parsing with the page URL as base lets absUrl turn "clip.mp4" into the server's full
        // /clip.mp4 URL.
        for (Element video : Jsoup.parse(html, url).select("video[src]")) {
            // Each media request carries the page URL as Referer in a fresh mutable map.
            client.shouldInterceptRequest(view, request(video.absUrl("src"), new HashMap<>(Map.of("Referer", url))));
        }
        client.onPageFinished(view, url);
        // Runs the work the callbacks posted before the caller checks the result.
        idle();
        return html;
    }

    private static EditText addressBar(MainActivity main) {
        // The address bar lives in the action bar's custom view, not in the fragment's layout.
        return main.getSupportActionBar().getCustomView().findViewById(R.id.editUrl);
    }

    @Test
    public void loadsTheHomePageFromTheServerAndShowsItsUrl() throws Exception {
        MainActivity main = startMain().get();
        WebBrowserFragment browser = (WebBrowserFragment) navigate(main, R.id.itemWebBrowser);
        assertEquals(home, shadowOf(browser.getWebView()).getLastLoadedUrl());

        assertTrue(visit(browser.getWebView()).contains("<title>Home</title>"));
        // After the load the address bar holds the page URL.
        assertEquals(home, addressBar(main).getText().toString());
        // The page script asset is absent: nothing is injected.
        assertNull(shadowOf(browser.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void aBookmarkOfThePageIsSavedAndListed() throws Exception {
        MainActivity main = startMain().get();
        WebBrowserFragment browser = (WebBrowserFragment) navigate(main, R.id.itemWebBrowser);
        visit(browser.getWebView());

        // Adds the current page, then opens the bookmark list dialog, which must show the home
        // URL.
        shadowOf(main).clickMenuItem(R.id.itemAddBookmark);
        shadowOf(main).clickMenuItem(R.id.itemBookmarks);
        idle();
        assertTrue(dialogTexts().contains(home));
    }

    @Test
    public void mediaThePageRequestsIsListedAndPlayed() throws Exception {
        MainActivity main = startMain().get();
        WebBrowserFragment browser = (WebBrowserFragment) navigate(main, R.id.itemWebBrowser);
        visit(browser.getWebView());
        // The menu is rebuilt so item visibility is worked out after the page's media were
        // requested.
        main.invalidateOptionsMenu();
        idle();
        Menu menu = ((Toolbar) main.getToolbar()).getMenu();
        assertTrue(menu.findItem(R.id.itemLaunch).isVisible());
        assertTrue(menu.findItem(R.id.itemMediaList).isVisible());

        shadowOf(main).clickMenuItem(R.id.itemLaunch);
        idle();
        // Launch hands the first media, clip.mp4, to the started activity as the "media" extra.
        assertEquals(url(server, "/clip.mp4"), ((Vimedia) shadowOf(main).getNextStartedActivity().getParcelableExtra("media")).getUrl());
        shadowOf(main).clickMenuItem(R.id.itemMediaList);
        idle();
        // Both video sources are listed, the unserved one too.
        assertTrue(dialogTexts().containsAll(List.of(url(server, "/clip.mp4"), url(server, "/media/other.mp4"))));
        clickInDialog("other.mp4");
        clickInDialog("Video player");
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back goes to the previous page; with no previous page it is left to the activity. */
    @Test
    public void backGoesToThePreviousPage() throws Exception {
        MainActivity main = startMain().get();
        WebBrowserFragment browser = (WebBrowserFragment) navigate(main, R.id.itemWebBrowser);
        WebView view = browser.getWebView();
        // With no history the fragment returns false, leaving back to the activity.
        assertFalse(browser.onBackPressed());
        // Two history entries, so a back press has a page to go back to.
        shadowOf(view).pushEntryToHistory(home);
        shadowOf(view).pushEntryToHistory(url(server, "/media/"));
        main.onBackPressed();
        // Exactly one goBack call, and the activity stays open.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    /** A download offers Play, which hands the file to its action; a popup offers Open, which loads it with the page as referer. */
    @Test
    public void downloadsAndPopupsAreOffered() throws Exception {
        MainActivity main = startMain().get();
        WebBrowserFragment browser = (WebBrowserFragment) navigate(main, R.id.itemWebBrowser);
        WebView view = browser.getWebView();
        visit(view);

        // Arguments are URL, user agent, content disposition, MIME type and length; 5 is the byte
        // length of "video".
        shadowOf(view).getDownloadListener().onDownloadStart(url(server, "/clip.mp4"), "agent", "", "video/mp4", 5);
        idle();
        assertTrue(texts(browser.requireView()).contains(main.getString(R.string.download_detected)));
        clickRow(browser.requireView(), main.getString(R.string.play));
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String popup = url(server, "/popup.html");
        // A message on a main-looper handler carries the popup URL in its data bundle;
        // onCreateWindow gets isDialog false and isUserGesture true.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.getData().putString("url", popup);
        shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true, message);
        idle();
        assertTrue(texts(browser.requireView()).containsAll(List.of(main.getString(R.string.popup_detected), popup)));
        clickRow(browser.requireView(), main.getString(R.string.open));
        // Open loads the popup with the opening page, home, as its Referer header.
        assertEquals(popup, shadowOf(view).getLastLoadedUrl());
        assertEquals(home, shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void anEmptyAddressLoadsNothing() throws Exception {
        MainActivity main = startMain().get();
        WebBrowserFragment browser = (WebBrowserFragment) navigate(main, R.id.itemWebBrowser);
        EditText address = addressBar(main);

        // Blank text loads nothing, so the last loaded URL is still home.
        address.setText("  ");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(home, shadowOf(browser.getWebView()).getLastLoadedUrl());

        // Text that is not a URL becomes a search query, each space encoded as %20.
        address.setText("cats and dogs");
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=cats%20and%20dogs", shadowOf(browser.getWebView()).getLastLoadedUrl());
    }
}
