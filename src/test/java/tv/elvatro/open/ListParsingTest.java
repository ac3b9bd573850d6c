/*
 * Writes small list files into a JUnit temporary folder and passes them to WiselistFactory.create
 * with an explicit format string, then checks the groups, stations, images and headers that come
 * back. The refusal tests pass when create throws any Exception. The last test gives
 * PlaylistFormats files named without extensions, so only their content can decide the format.
 * Robolectric runs the tests because the parsing code is Android code.
 */
package tv.elvatro.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.elvatro.models.Group;
import tv.elvatro.models.Station;
import tv.elvatro.models.Wiselist;
import tv.elvatro.models.factories.WiselistFactory;
import tv.elvatro.playlist.file.PlaylistFormats;

/** The list readers: M3U attributes and options, W3U plain and gzip, format sniffing. */
@RunWith(RobolectricTestRunner.class)
public class ListParsingTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so tests can
     * reuse names such as "a.m3u" without clashing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * newFile creates the file first and fails if that name already exists in the folder, so each
     * test writes each name once.
     */
    private File write(String name, byte[] content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * The try-with-resources closes the GZIPOutputStream before toByteArray runs, which writes the
     * gzip trailer; reading the bytes earlier would give an incomplete stream.
     */
    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void m3uEntriesKeepGroupLogoVlcOptionsAndUrlHeaders() throws Exception {
        // The entries cover tvg attributes, EXTVLCOPT lines between EXTINF and the URL, a header
        // after "|" in the URL, an entry with no group-title and an entry with an empty name.
        File file = write("a.m3u", ("#EXTM3U\n"
                + "#EXTINF:-1 tvg-logo=\"http://h/logo.png\" group-title=\"News\",First [HD]\n"
                + "#EXTVLCOPT:http-user-agent=Agent/1\n"
                + "#EXTVLCOPT:http-referrer=http://ref/\n"
                + "http://h/first.m3u8|X-Token=abc\n"
                + "#EXTINF:-1,Second\n"
                + "http://h/second.m3u8\n"
                + "#EXTINF:-1 group-title=\"Sport\",\n"
                + "http://h/unnamed.m3u8\n"
                + "#EXTINF:-1 group-title=\"Sport\",Ball\n"
                + "http://h/ball.m3u8\n").getBytes(StandardCharsets.UTF_8));
        Wiselist list = WiselistFactory.INSTANCE.create(file, Files.newInputStream(file.toPath()), "m3u", true);

        // The two groups are News (First and Second) and Sport (Ball), because the unnamed entry
        // is not kept.
        assertEquals(2, list.groups.size());
        Group news = list.groups.get(0);
        assertEquals("News", news.name);
        // Second has no group-title: it stays in the group before it.
        assertEquals(2, news.stations.size());
        Station first = news.stations.get(0);
        // The expected name shows that "[HD]" is removed and the space before it is kept.
        assertEquals("First ", first.name);
        assertEquals("http://h/logo.png", first.image);
        assertEquals("http://h/first.m3u8", first.url);
        // The VLC options become the HTTP headers User-Agent and Referer, and "X-Token=abc" after
        // the pipe becomes a header while the URL keeps only the part before "|".
        assertEquals("Agent/1", first.headers.get("User-Agent"));
        assertEquals("http://ref/", first.headers.get("Referer"));
        assertEquals("abc", first.headers.get("X-Token"));
        // The entry without a name is dropped.
        assertEquals(1, list.groups.get(1).stations.size());
        assertEquals("Ball", list.groups.get(1).stations.get(0).name);
    }

    @Test
    public void m3uWithoutHeaderIsRefused() throws Exception {
        // The content is a valid entry but has no #EXTM3U first line.
        File file = write("b.m3u", "#EXTINF:-1,A\nhttp://h/a\n".getBytes(StandardCharsets.UTF_8));
        try {
            WiselistFactory.INSTANCE.create(file, Files.newInputStream(file.toPath()), "m3u", true);
            // AssertionError is an Error, not an Exception, so the catch below does not swallow it
            // and the test fails if create returns normally.
            throw new AssertionError("parsed a list without #EXTM3U");
        } catch (Exception expected) {
            // refused
        }
    }

    @Test
    public void w3uReadsPlainLenientAndGzipJson() throws Exception {
        // Unquoted keys and single quotes need a lenient JSON reader; the same text is written
        // plain and gzipped, and both are read as "w3u", so the reader has to find the gzip from
        // the bytes.
        String json = "{name:'Wise', groups:[{name:'G', stations:[{name:'S', url:'http://h/s', image:'http://h/i.png'}]}]}";
        for (File file : new File[] {write("p.w3u", json.getBytes(StandardCharsets.UTF_8)), write("z.w3u", gzip(json))}) {
            Wiselist list = WiselistFactory.INSTANCE.create(file, Files.newInputStream(file.toPath()), "w3u", true);
            assertEquals("Wise", list.name);
            Station station = list.groups.get(0).stations.get(0);
            assertEquals("S", station.name);
            assertEquals("http://h/i.png", station.image);
        }
    }

    @Test
    public void w3uWithoutNameIsRefused() throws Exception {
        // The object has a stations array but no name field.
        File file = write("n.w3u", "{stations:[]}".getBytes(StandardCharsets.UTF_8));
        try {
            WiselistFactory.INSTANCE.create(file, Files.newInputStream(file.toPath()), "w3u", true);
            throw new AssertionError("parsed a list without a name");
        } catch (Exception expected) {
            // refused
        }
    }

    @Test
    public void formatIsSniffedFromTheContent() throws Exception {
        // Leading blank lines and a lower-case header are still detected as m3u.
        assertEquals("m3u", PlaylistFormats.INSTANCE.detectFormat(write("x", "  \n#extm3u\n".getBytes(StandardCharsets.UTF_8))));
        // Gzipped content gives "w3uz", and the same JSON unzipped gives "w3u".
        assertEquals("w3uz", PlaylistFormats.INSTANCE.detectFormat(write("y", gzip("{name:'a'}"))));
        assertEquals("w3u", PlaylistFormats.INSTANCE.detectFormat(write("z", "{name:'a'}".getBytes(StandardCharsets.UTF_8))));
        // The extension check ignores case, so "W3UZ" counts.
        assertTrue(PlaylistFormats.INSTANCE.hasPlaylistExtension(new File("a.W3UZ")));
    }
}
