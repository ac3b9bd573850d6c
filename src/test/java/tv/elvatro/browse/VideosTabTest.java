package tv.elvatro.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.elvatro.Launcher.*;
import static tv.elvatro.browse.BrowseApp.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.fragments.VideosFragment;
import tv.elvatro.media.ThumbnailCache;
import tv.elvatro.receivers.MediaScannerReceiver;

/** The Videos tab from the app's start (Gallery, Folders, URL). */
@RunWith(RobolectricTestRunner.class)
public class VideosTabTest {

    /** Opens the Videos tab, clicks its tab at index and returns that page's view. */
    private static View openPage(MainActivity main, int index) {
        // navigate returns the visible fragment; the cast requires the Videos item to show a
        // VideosFragment.
        VideosFragment videos = (VideosFragment) navigate(main, R.id.itemVideos);
        ((TabLayout) videos.requireView().findViewById(R.id.pagerTabs)).getTabAt(index).view.performClick();
        // Lets the page switch finish before getCurrentFragment is read.
        idle();
        return videos.getCurrentFragment().requireView();
    }

    /** A video file in storage whose metadata gives the duration (ms) and, when not null, a title. */
    private static File video(String path, String durationMs, String title) throws Exception {
        // The content is just bytes; the metadata registered below for this path is what the tests
        // rely on.
        File file = storageFile(path, "video");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        // With no title the gallery shows the file name without its extension, as "two" for
        // two.avi below.
        if (title != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        }
        return file;
    }

    @Test
    public void galleryListsTheVideosTheScannerFound() throws Exception {
        // 90000 ms shows as "1:30"; the frame below is keyed in microseconds, 45,000,000 µs being
        // 45 s.
        File one = video("Movies/one.mp4", "90000", "First clip");
        // The frame at half the duration becomes the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(one.getPath(), 45_000_000L, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as "1:02:05" with the hour in front.
        video("Movies/two.avi", "3725000", null);
        MainActivity main = startMain().get();

        View gallery = openPage(main, 0);
        assertEquals(List.of(main.getString(R.string.gallery), main.getString(R.string.folders), main.getString(R.string.url)),
                texts(main.findViewById(R.id.pagerTabs)));
        waitFor("two videos listed", () -> texts(gallery).containsAll(List.of("First clip", "1:30", "two", "1:02:05")));

        // The frame registered for one.mp4 is what the cache holds for its path.
        assertTrue(ThumbnailCache.INSTANCE.hasThumbnail(one.getPath()));

        clickRow(gallery, "First clip");
        // Picks the player in the dialog that the row click opens; the next started activity must
        // then be PlayerActivity.
        clickInDialog("Video player");
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scanner skips folders holding .nomedia; a scan-file broadcast adds its file and drops entries of deleted files. */
    @Test
    public void scannerSkipsNoMediaFoldersAndDropsDeletedFiles() throws Exception {
        File old = video("Movies/old.mp4", "1000", null);
        // An empty .nomedia file marks the whole Private folder to be skipped.
        storageFile("Private/.nomedia", "");
        video("Private/secret.mp4", "1000", null);
        MainActivity main = startMain().get();
        View gallery = openPage(main, 0);
        waitFor("old listed", () -> texts(gallery).contains("old"));
        // Checked only after "old" appears, so the scan has had time to reach Private.
        assertFalse(texts(gallery).contains("secret"));

        // The file is deleted before the broadcast, so the receiver's scan finds it gone and drops
        // its entry.
        old.delete();
        File fresh = video("Movies/new.mp4", "1000", null);
        // As the system does for the manifest's receiver of the scan-file broadcast.
        new MediaScannerReceiver().onReceive(main, new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fresh)));
        waitFor("new listed, old gone", () -> texts(gallery).contains("new") && !texts(gallery).contains("old"));
    }

    @Test
    public void foldersWalkIntoAFolderAndOpenAListIntoTheImport() throws Exception {
        // A list file holding one station, to be opened from the folder view.
        storageFile("Playlists/tv.w3u", "{\"name\":\"TV\",\"stations\":[{\"name\":\"One\",\"url\":\"http://127.0.0.1/one\"}]}");
        MainActivity main = startMain().get();

        View folders = openPage(main, 1);
        waitFor("the storage root", () -> texts(folders).contains("Playlists"));
        clickRow(folders, "Playlists");
        // ".." is the up entry listed inside a folder.
        waitFor("the folder's list file", () -> texts(folders).containsAll(List.of("..", "tv.w3u")));
        clickRow(folders, "tv.w3u");
        // Clicking a list file asks whether to import it, naming the file in the dialog.
        assertTrue(dialogTexts().containsAll(List.of("tv.w3u", main.getString(R.string.prompt_import_list))));
        clickInDialog(main.getString(R.string.yes));
        waitFor("the import", () -> main.getString(R.string.import_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Folders: back goes up to the parent folder; a video file opens with its action. */
    @Test
    public void foldersBackGoesUpAndAVideoOpensWithItsAction() throws Exception {
        storageFile("Clips/a.mp4", "video");
        MainActivity main = startMain().get();
        View folders = openPage(main, 1);
        waitFor("the storage root", () -> texts(folders).contains("Clips"));
        clickRow(folders, "Clips");
        waitFor("the folder", () -> texts(folders).contains("a.mp4"));
        clickRow(folders, "a.mp4");
        assertTrue(dialogTexts().contains("Video player"));

        // Back from a subfolder moves up one folder and is consumed there, so the activity keeps
        // running.
        main.onBackPressed();
        waitFor("the storage root again", () -> texts(folders).contains("Clips") && !texts(folders).contains("a.mp4"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void typedUrlGoesToTheStationAndIntoTheHistory() throws Exception {
        // Maps each path to its response body; the server is stopped in finally even when a wait
        // fails.
        HttpServer server = serve(Map.of("/live.mp4", "video"));
        try {
            MainActivity main = startMain().get();
            View page = openPage(main, 2);
            String url = url(server, "/live.mp4");
            ((EditText) page.findViewById(R.id.editUrl)).setText(url);
            page.findViewById(R.id.buttonPlay).performClick();
            idle();
            // The played URL is added to the history list shown on the page.
            waitFor("the URL in the history", () -> texts(page.findViewById(R.id.recyclerView)).contains(url));
            // Hand-over: the station code got the typed URL (its media list shows it).
            waitFor("the station's media", () -> dialogTexts().contains(url));
        } finally {
            server.stop(0);
        }
    }

    /** A history entry plays again with its host option; the menu's Clear empties the history. */
    @Test
    public void historyEntryPlaysAgainAndClearEmptiesIt() throws Exception {
        MainActivity main = startMain().get();
        View page = openPage(main, 2);
        EditText editUrl = page.findViewById(R.id.editUrl);
        Spinner host = page.findViewById(R.id.spinnerHost);
        editUrl.setText("http://127.0.0.1:9/a.mp4");
        // Host option 2 is saved with the history entry and restored when the entry is clicked.
        host.setSelection(2);
        page.findViewById(R.id.buttonPlay).performClick();
        waitFor("the history entry", () -> texts(page.findViewById(R.id.recyclerView)).contains("http://127.0.0.1:9/a.mp4"));

        // The field and spinner are reset first, so the following checks prove the values came
        // from the history entry.
        editUrl.setText("");
        host.setSelection(0);
        clickRow(page.findViewById(R.id.recyclerView), "http://127.0.0.1:9/a.mp4");
        assertEquals("http://127.0.0.1:9/a.mp4", editUrl.getText().toString());
        assertEquals(2, host.getSelectedItemPosition());

        shadowOf(main).clickMenuItem(R.id.itemClear);
        waitFor("an empty history", () -> texts(page.findViewById(R.id.recyclerView)).isEmpty());
    }

    @Test
    public void emptyUrlGivesTheHint() throws Exception {
        MainActivity main = startMain().get();
        View page = openPage(main, 2);
        List<String> history = texts(page.findViewById(R.id.recyclerView));
        ((EditText) page.findViewById(R.id.editUrl)).setText("   ");
        page.findViewById(R.id.buttonPlay).performClick();
        idle();
        assertEquals(main.getString(R.string.url_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(history, texts(page.findViewById(R.id.recyclerView)));
    }
}
