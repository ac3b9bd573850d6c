/*
 * Checks importing a list through a VIEW intent on MainActivity, from each kind of source. Sources
 * are an HTTP M3U, an HTTP ZIP of lists, a file path, a content URI and a base64: URI, plus the
 * URL typed in the lists sheet. Failures are covered too: data that is no list, an unreadable
 * scheme and a 404 page, each of which must show its error and write no file. @Before clears the
 * lists and serves the M3U and the ZIP from a local server; view opens the activity and waits for
 * the import's toast. imported reopens the tab and checks both the file and its row.
 */
package tv.elvatro.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.importer.error.ImportError;

/** A list is imported through the VIEW intent on MainActivity, from each kind of source. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /**
     * A minimal one-entry list; its length in chars equals its UTF-8 byte count since it is all
     * ASCII.
     */
    static final String M3U = "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1/one\n";

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Each test starts from an empty lists folder, so the file counts asserted below hold.
        Lists.clear();
        server = Launcher.serve(java.util.Map.of("/Films.m3u", M3U, "/pack.zip", zip("Sport.m3u", "News.m3u")));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Every entry holds the same M3U body, so each one imports as a valid list.
     */
    static byte[] zip(String... names) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(M3U.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Opens MainActivity with a VIEW intent on uri and waits until the import ends (a toast shows). */
    static MainActivity view(String uri) throws Exception {
        MainActivity main = Lists.main(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        // The await result is not asserted here; the toast itself is checked by the callers that
        // need it.
        Launcher.await(() -> ShadowToast.getLatestToast() != null);
        return main;
    }

    static boolean imported(MainActivity main, String name) throws Exception {
        Lists.reopenTab(main);
        // && skips the UI wait when the file is missing; the row is matched without the .m3u
        // extension, e.g. Films.m3u shows as Films.
        return new File(Lists.folder(), name).isFile() && Launcher.await(() -> Lists.shows(main, name.replace(".m3u", "")));
    }

    @Test
    public void httpM3uListIsImported() throws Exception {
        MainActivity main = view(Launcher.url(server, "/Films.m3u"));
        assertEquals(main.getString(tv.elvatro.common.R.string.import_success), ShadowToast.getTextOfLatestToast());
        assertTrue(imported(main, "Films.m3u"));
    }

    @Test
    public void importItemOfTheListsSheetImportsTheUrl() throws Exception {
        MainActivity main = Lists.main(null);
        main.findViewById(tv.elvatro.R.id.floatButton).performClick();
        // Idling the main looper lets the lists sheet show before its dialog is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(Lists.click(Lists.dialog(), main.getString(tv.elvatro.R.string.import_label), false));
        // The URL is typed into the input dialog's field, then OK runs the same import as the VIEW
        // intent.
        com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).setText(Launcher.url(server, "/Films.m3u"));
        assertTrue(Lists.click(Lists.dialog(), main.getString(tv.elvatro.R.string.ok), false));
        Launcher.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(imported(main, "Films.m3u"));
    }

    /** Each list of a ZIP archive is imported and marked new. */
    @Test
    public void httpZipAddsEachListInIt() throws Exception {
        MainActivity main = view(Launcher.url(server, "/pack.zip"));
        assertTrue(imported(main, "Sport.m3u"));
        assertTrue(imported(main, "News.m3u"));
        // Lists from an archive are marked new, so the recent section's label must show.
        assertTrue(Lists.shows(main, main.getString(tv.elvatro.R.string.recent)));
    }

    @Test
    public void filePathIsImported() throws Exception {
        // createTempFile adds random characters to the name, so the check uses the file's actual
        // name.
        File source = File.createTempFile("Local", ".m3u");
        java.nio.file.Files.write(source.toPath(), M3U.getBytes(StandardCharsets.UTF_8));
        MainActivity main = view(Uri.fromFile(source).toString());
        assertTrue(imported(main, source.getName()));
    }

    @Test
    public void contentUriIsImported() throws Exception {
        Uri uri = Uri.parse("content://tv.elvatro.test/Shared.m3u");
        // The content resolver returns the M3U stream for this URI, so the import reads it like a
        // shared file.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(M3U.getBytes(StandardCharsets.UTF_8)));
        MainActivity main = view(uri.toString());
        assertTrue(imported(main, "Shared.m3u"));
    }

    @Test
    public void base64UriIsImported() throws Exception {
        // NO_WRAP keeps line breaks out of the encoded text, so the whole list stays in one URI.
        MainActivity main = view("base64:" + Base64.encodeToString(M3U.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertEquals(main.getString(tv.elvatro.common.R.string.import_success), ShadowToast.getTextOfLatestToast());
        // Exactly one file confirms the decoded data was saved once.
        assertEquals(1, Lists.folder().listFiles().length);
    }

    @Test
    public void dataThatIsNoListShowsTheFormatError() throws Exception {
        // Text that is no list must fail with INVALID_FORMAT and leave the folder empty.
        MainActivity main = view("base64:" + Base64.encodeToString("hello".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertEquals(main.getString(ImportError.INVALID_FORMAT.getMessage()), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Lists.folder().listFiles().length);
    }

    @Test
    public void uriThatNoSourceReadsShowsTheIoError() throws Exception {
        // No source reads ftp, so the import fails with IO_ERROR instead of a format error.
        MainActivity main = view("ftp://127.0.0.1/list.m3u");
        assertEquals(main.getString(ImportError.IO_ERROR.getMessage()), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Lists.folder().listFiles().length);
    }

    @Test
    public void notFoundUrlShowsTheImportError() throws Exception {
        // HttpDataSource reads the 404 answer's body like any other; it is no list.
        MainActivity main = view(Launcher.url(server, "/gone.w3u"));
        // /gone.w3u is not served, so the reply is a 404 page; its body is parsed and rejected as
        // no list.
        assertEquals(main.getString(ImportError.INVALID_FORMAT.getMessage()), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Lists.folder().listFiles().length);
    }
}
