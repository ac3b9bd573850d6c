/*
 * Checks the sheets on the Lists tab. @Before writes an M3U list and a W3U list whose JSON carries
 * its own url, then waits until both rows show. sheetItem long-presses a row and picks an entry of
 * its sheet. Tests cover renaming, renaming onto an existing name, deleting, the QR code, and
 * sharing one list. From the FAB's sheet they cover sharing all lists as a .pkw archive, and a
 * share that fails after a file vanished. findImage searches a view tree for the QR image.
 */
package tv.elvatro.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.dialogs.TaskDialog;

/** The list sheet (long press) and the lists sheet (FAB) on the Lists tab. */
@RunWith(RobolectricTestRunner.class)
public class ListSheetTest {

    private MainActivity main;

    @Before
    public void twoLists() throws Exception {
        Lists.clear();
        Lists.put("Films.m3u", ImportTest.M3U);
        // The W3U JSON sets its own url, which the QR code must show instead of the file's path.
        Lists.put("Radio.w3u", "{\"name\":\"Radio\",\"url\":\"http://127.0.0.1/radio.w3u\",\"stations\":[{\"name\":\"A\",\"url\":\"http://127.0.0.1/a\"}]}");
        main = Lists.main(null);
        assertTrue(Launcher.await(() -> Lists.shows(main, "Films") && Lists.shows(main, "Radio")));
    }

    private void sheetItem(String list, int item) {
        // true marks a long press, which opens the list's sheet; the item is then clicked normally
        // in that dialog.
        assertTrue(Lists.click(main.getWindow().getDecorView(), list, true));
        assertTrue(Lists.click(Lists.dialog(), main.getString(item), false));
    }

    @Test
    public void renameKeepsTheExtension() throws Exception {
        // Only the base name is shown and edited; the .m3u extension is added back, so typing
        // Movies yields Movies.m3u.
        sheetItem("Films", R.string.rename);
        ((EditText) Launcher.findText(Lists.dialog(), "Films")).setText("Movies");
        assertTrue(Lists.click(Lists.dialog(), main.getString(android.R.string.ok), false));
        assertTrue(new File(Lists.folder(), "Movies.m3u").isFile());
        assertFalse(new File(Lists.folder(), "Films.m3u").exists());
        Lists.reopenTab(main);
        assertTrue(Launcher.await(() -> Lists.shows(main, "Movies") && !Lists.shows(main, "Films")));
    }

    @Test
    public void renameOntoAnExistingListKeepsBoth() throws Exception {
        // Radio.w3u already exists; this adds Radio.m3u so the rename to Radio collides with a
        // file of the same extension.
        Lists.put("Radio.m3u", ImportTest.M3U);
        sheetItem("Films", R.string.rename);
        ((EditText) Launcher.findText(Lists.dialog(), "Films")).setText("Radio");
        assertTrue(Lists.click(Lists.dialog(), main.getString(android.R.string.ok), false));
        // The clash must show list_name_exists and leave both files intact: Films.m3u stays, and
        // Radio.m3u keeps the M3U's length rather than being overwritten.
        assertEquals(main.getString(R.string.list_name_exists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Lists.folder(), "Films.m3u").isFile());
        assertEquals(ImportTest.M3U.length(), new File(Lists.folder(), "Radio.m3u").length());
    }

    @Test
    public void deleteRemovesTheFile() throws Exception {
        sheetItem("Films", R.string.delete);
        // Deleting asks for confirmation first, so the yes button has to be clicked.
        assertTrue(Lists.click(Lists.dialog(), main.getString(tv.elvatro.common.R.string.yes), false));
        assertFalse(new File(Lists.folder(), "Films.m3u").exists());
        // The row goes away asynchronously after the file is deleted, hence the wait.
        assertTrue(Launcher.await(() -> !Lists.shows(main, "Films")));
    }

    @Test
    public void qrShowsTheListUrl() throws Exception {
        sheetItem("Radio", R.string.show_qr);
        ImageView image = findImage(Lists.dialog());
        // The QR image is read back as pixels and decoded, so the test checks the encoded text,
        // not the bitmap itself.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is the url from the W3U JSON.
        assertEquals("http://127.0.0.1/radio.w3u", text);
    }

    @Test
    public void shareSendsTheListFile() throws Exception {
        sheetItem("Films", R.string.share);
        // Sharing one list starts a chooser that wraps a SEND intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    /** From the FAB's lists sheet: Share lists, then Select all. */
    private void chooseAllListsToShare() {
        main.findViewById(R.id.floatButton).performClick();
        // The FAB's sheet shows only after the main looper is idled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Lists.click(Lists.dialog(), main.getString(R.string.share_lists), false));
        assertTrue(Lists.click(Lists.dialog(), main.getString(R.string.select_all), false));
    }

    @Test
    public void shareAllZipsTheChosenListsIntoAPkw() throws Exception {
        chooseAllListsToShare();
        assertTrue(Lists.click(Lists.dialog(), main.getString(R.string.send), false));
        // Packaging runs asynchronously, so the test waits for the chooser to be started before
        // taking it.
        assertTrue(Launcher.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The archive is handed over through the app's file provider, not as a raw file path.
        assertEquals("tv.elvatro.fileprovider", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // Only .pkw files in the temp dir count; there must be exactly one.
        File[] packs = tv.elvatro.util.CacheDirs.getTempDir(main).listFiles((dir, name) -> name.endsWith(".pkw"));
        assertEquals(1, packs.length);
        try (ZipFile zip = new ZipFile(packs[0])) {
            // Two entries, one for each list chosen by Select all.
            assertEquals(2, zip.size());
        }
    }

    /** A list gone before the share is sent fails it: its error shows and the packaging dialog closes. */
    @Test
    public void aFailedShareClosesThePackagingDialog() throws Exception {
        chooseAllListsToShare();
        // Radio.w3u is removed after selection but before Send, so packaging hits a missing file.
        assertTrue(new File(Lists.folder(), "Radio.w3u").delete());
        assertTrue(Lists.click(Lists.dialog(), main.getString(R.string.send), false));
        assertTrue(Launcher.await(() -> main.getString(R.string.error_share_lists).equals(ShadowToast.getTextOfLatestToast())));
        // Idling lets the dialog dismissal finish before the fragments are checked.
        Launcher.idle();
        // No TaskDialog may remain after the failure, so the packaging dialog must not stay open.
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(TaskDialog.class::isInstance));
    }

    /**
     * Depth-first search that returns the first ImageView holding a BitmapDrawable, in child
     * order, or null when none is found.
     */
    private static ImageView findImage(android.view.View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
