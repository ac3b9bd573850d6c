/*
 * Follows a station from a list to the media list and the chosen player, using a StationScreen
 * whose local server records each request. Most tests build a list with openList, play or click a
 * station, then read the media list, the intent sent to PlayerActivity or the dialogs shown. The
 * requests log shows which URLs were actually fetched. Two tests call app classes directly
 * instead: StationFragmentHelper.showStation for stations that end at once, and
 * StationChecker.check through isWebPage.
 */
package tv.elvatro.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import garnorix.models.Vimedia;
import kotlin.Unit;
import tv.elvatro.Launcher;
import tv.elvatro.actions2.StationFragmentHelper;
import tv.elvatro.activities.ListActivity;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.args.list.ImportListDialog;
import tv.elvatro.check.StationChecker;
import tv.elvatro.models.Station;

/** A station of a list goes through the checker and loader to the media list and the action chosen to play it. */
@RunWith(RobolectricTestRunner.class)
public class PlayStationTest {

    private StationScreen screen;

    @Before
    public void start() throws Exception {
        screen = new StationScreen();
    }

    @After
    public void stop() {
        // Stops the local server after each test.
        screen.server.stop(0);
    }

    @Test
    public void directMediaStationPlaysInThePlayer() throws Exception {
        String url = screen.url("/live/news.mp4");
        screen.openList("News", url);
        screen.clickStation("News");

        List<String> texts = screen.waitForMediaList();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News", url)));
        // Picks the entry first, then the app's own player among the play actions.
        assertTrue(Launcher.pick(screen.activity, "News"));
        assertTrue(Launcher.pick(screen.activity, screen.activity.getString(tv.elvatro.R.string.app_player)));

        Intent player = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The PlayerActivity intent carries a Vimedia under the media extra, holding the station's
        // URL.
        assertEquals(url, ((Vimedia) player.getExtras().get("media")).getUrl());
        // A URL with a media extension is played without asking the server.
        assertTrue(screen.requests.isEmpty());
    }

    @Test
    public void stationSubtitleReachesThePlayerOnce() throws Exception {
        // Builds and plays a single JSON station with a subtitle URL beside its video URL.
        FragmentActivity list = Launcher.playStation("{\"name\":\"Evening\",\"url\":\"" + screen.url("/evening.mp4")
                + "\",\"subtitle\":\"" + screen.url("/evening.srt") + "\"}");
        assertTrue(Launcher.pick(list, list.getString(tv.elvatro.R.string.app_player)));
        Vimedia media = (Vimedia) shadowOf(list).getNextStartedActivity().getExtras().get("media");
        // The subtitle becomes exactly one track, not a duplicate.
        assertEquals(1, media.getTracks().size());
    }

    @Test
    public void importStationAsksToImportItsList() throws Exception {
        screen.openList("More lists", screen.url("/lists/more.w3u"));
        Station station = screen.station();
        // importEnabled marks the station as a list to import, so playing it shows
        // ImportListDialog and no media list.
        station.importEnabled = true;
        screen.play(station);
        // Runs the main-looper tasks that play posted, so the dialog fragment is added before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof ImportListDialog));
        assertNull(screen.mediaList());

        // The list screen restored after the process was gone asks again, for the same list.
        Bundle state = new Bundle();
        // Saves the list activity's state, then builds a new ListActivity from the same intent and
        // that bundle. The restored ImportListDialog must show the list's name.
        new Instrumentation().callActivityOnSaveInstanceState(screen.activity, state);
        FragmentActivity restored = Robolectric.buildActivity(ListActivity.class, screen.activity.getIntent()).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) restored.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ImportListDialog).findFirst().get();
        assertTrue(Launcher.visibleTexts(dialog.requireDialog().getWindow().getDecorView()).contains("More lists"));
    }

    @Test
    public void blankOrFilteredStationOnlyFinishes() throws Exception {
        screen.openList("Blank", screen.url("/blank.mp4"));
        Station blank = screen.station();
        // A URL of spaces only counts as blank.
        blank.url = "   ";
        Station filtered = new Station();
        filtered.url = "http://www.cast3d.info/live.mp4";
        // A one-element array so the lambda can increment the count.
        int[] finished = {0};
        StationFragmentHelper helper = new StationFragmentHelper(
                screen.activity.getSupportFragmentManager().findFragmentById(tv.elvatro.R.id.frameFragment));
        helper.setOnFinished(() -> {
            finished[0]++;
            return Unit.INSTANCE;
        });

        // Both calls return null and each runs the finished callback once, which gives 2.
        assertNull(helper.showStation(blank));
        assertNull(helper.showStation(filtered));
        assertEquals(2, finished[0]);
    }

    @Test
    public void checkerTellsMediaHostAndWebPageApart() throws Exception {
        screen.page("/page", "text/html; charset=utf-8", "<html><body>Live</body></html>");
        screen.page("/stream", "video/mp2t", "ts");
        // Opens and then closes a socket on a free port, so gone points at a port where nothing
        // listens.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        String gone = "http://127.0.0.1:" + closed.getLocalPort() + "/page";
        closed.close();

        assertFalse(isWebPage(screen.url("/clip.mp4")));
        // A vimple.ru player URL counts as a web page from its host alone, without any request.
        assertTrue(isWebPage("http://player.vimple.ru/iframe/7f1a"));
        assertTrue(isWebPage(screen.url("/page")));
        assertFalse(isWebPage(screen.url("/stream")));
        // An unreachable URL is not taken as a web page.
        assertFalse(isWebPage(gone));
        // Only the URLs that neither a media extension nor a host explains are asked, with HEAD.
        assertEquals(Arrays.asList("HEAD /page", "HEAD /stream"), screen.requests);
    }

    /**
     * Runs StationChecker on a bare Station and waits for its callback. The Boolean slot stays
     * null until the answer arrives, so await can tell waiting apart from a false result.
     */
    private static boolean isWebPage(String url) throws InterruptedException {
        Station station = new Station();
        station.url = url;
        Boolean[] result = {null};
        new StationChecker(station).check(webPage -> {
            result[0] = webPage;
            return Unit.INSTANCE;
        });
        Launcher.await(() -> result[0] != null);
        return result[0];
    }
}
