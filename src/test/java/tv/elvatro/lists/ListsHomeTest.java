/*
 * Drives the main screen's Lists tab under Robolectric. Each test empties the shared lists folder,
 * writes list files into it through the Lists helper, starts the main screen and waits with
 * Launcher.await until the expected texts appear or vanish. The checks cover an M3U and a W3U file
 * shown side by side, the toolbar search filtering and unfiltering, the empty-state text and the
 * add button's icon.
 */
package tv.elvatro.lists;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;

/** The Lists tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ListsHomeTest {

    @org.junit.Before
    public void empty() {
        // The lists folder keeps its files between tests, so without this a file from an earlier
        // test would break the empty-state check.
        Lists.clear();
    }

    /** The main screen started with an M3U and a W3U list in the lists folder, both shown. */
    private static MainActivity mainWithTwoLists() throws Exception {
        Lists.put("Films.m3u", "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1/one\n");
        Lists.put("Radio.w3u", "{\"name\":\"Radio\",\"url\":\"http://127.0.0.1/radio.w3u\"}");
        MainActivity main = Lists.main(null);
        // Both names must be visible at once; a false from await fails here, so no test goes on
        // with a half-loaded list.
        assertTrue(Launcher.await(() -> Lists.shows(main, "Films") && Lists.shows(main, "Radio")));
        return main;
    }

    @Test
    public void listsTabShowsEveryListFile() throws Exception {
        mainWithTwoLists();
    }

    /** The search filters on submit; clearing its text shows every list again. */
    @Test
    public void clearingTheSearchShowsEveryListAgain() throws Exception {
        MainActivity main = mainWithTwoLists();
        MenuItem filter = main.getToolbar().getMenu().findItem(R.id.itemFilter);
        filter.expandActionView();
        SearchView search = (SearchView) filter.getActionView();

        // Passing true submits the query, and the submit is what filters.
        search.setQuery("Films", true);
        assertTrue(Launcher.await(() -> !Lists.shows(main, "Radio")));
        // Here false means no submit, so emptying the text alone has to bring the hidden list
        // back.
        search.setQuery("", false);
        assertTrue(Launcher.await(() -> Lists.shows(main, "Radio")));
    }

    @Test
    public void emptyFolderShowsTheEmptyState() throws Exception {
        MainActivity main = Lists.main(null);
        assertTrue(Launcher.await(() -> Lists.shows(main, main.getString(R.string.no_lists))));
    }

    @Test
    public void addButtonShowsItsIcon() throws Exception {
        MainActivity main = Lists.main(null);
        android.widget.ImageView add = main.findViewById(R.id.floatButton);
        assertNotNull(add.getDrawable());
    }
}
