/*
 * Checks CastLocalService's HTTP server directly. @Before writes a 1000-byte file and starts the
 * service with its START action and the file as media. It then reads the server URL each test
 * requests. The tests cover a whole-file GET with an exact length, and byte ranges: closed,
 * open-ended, past the end and unsatisfiable. They also cover a suffix range, which is served
 * whole, and the STOP action closing the server.
 */
package tv.elvatro.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import tv.elvatro.cast.services.CastLocalService;
import tv.elvatro.cast.services.bases.BaseMediaHttpService;
import tv.elvatro.models.factories.VimediaFactory;

/** CastLocalService's server (started by its START action) answering GET and Range requests. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    /**
     * The file's content, whose byte i is i % 251, compared against what the server sends.
     */
    private byte[] bytes;
    private ServiceController<CastLocalService> controller;
    /**
     * Read only after startCommand, since the server runs only once the START action is handled.
     */
    private String url;

    @Before
    public void startServing() throws Exception {
        File video = CastHost.video("clip.mp4");
        bytes = Files.readAllBytes(video.toPath());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CastLocalService.class)
                .setAction(BaseMediaHttpService.ACTION_START)
                .putExtra(BaseMediaHttpService.EXTRA_MEDIA, VimediaFactory.create(video.getPath(), video.getName()));
        // create() and then startCommand with start id 1 deliver the START intent as a real start
        // would.
        controller = Robolectric.buildService(CastLocalService.class, start).create().startCommand(0, 1);
        url = controller.get().getServerUrl();
    }

    @Test
    public void wholeFileIsSentWithExactlyItsLength() throws Exception {
        CastHost.Reply reply = CastHost.get(url, null);
        assertEquals(200, reply.status);
        assertEquals("1000", reply.contentLength);
        // No Transfer-Encoding header together with Content-Length 1000 means the body is sent
        // with a fixed length, not chunked.
        assertNull(reply.transferEncoding);
        assertArrayEquals(bytes, reply.body);
    }

    @Test
    public void rangesSendExactlyTheAskedBytes() throws Exception {
        CastHost.Reply middle = CastHost.get(url, "bytes=10-19");
        // Range 10-19 is inclusive: 10 bytes, status 206, and a Content-Range naming the file's
        // total of 1000.
        assertEquals(206, middle.status);
        assertEquals("bytes 10-19/1000", middle.contentRange);
        assertEquals("10", middle.contentLength);
        assertArrayEquals(Arrays.copyOfRange(bytes, 10, 20), middle.body);

        // An open range from 990 runs to the last index, 999, so 10 bytes come back.
        CastHost.Reply open = CastHost.get(url, "bytes=990-");
        assertEquals("bytes 990-999/1000", open.contentRange);
        assertArrayEquals(Arrays.copyOfRange(bytes, 990, 1000), open.body);

        // An end of 5000 beyond the file is clamped to 999, giving 100 bytes.
        CastHost.Reply pastEnd = CastHost.get(url, "bytes=900-5000");
        assertEquals("bytes 900-999/1000", pastEnd.contentRange);
        assertArrayEquals(Arrays.copyOfRange(bytes, 900, 1000), pastEnd.body);

        CastHost.Reply unsatisfiable = CastHost.get(url, "bytes=1000-");
        assertEquals(416, unsatisfiable.status);
        assertEquals("bytes */1000", unsatisfiable.contentRange);
    }

    @Test
    public void suffixRangeIsNotReadAsARangeFromTheStart() throws Exception {
        CastHost.Reply suffix = CastHost.get(url, "bytes=-100");
        // The code serves a suffix range as the whole file (a server may ignore a Range).
        assertEquals(200, suffix.status);
        assertArrayEquals(bytes, suffix.body);
    }

    @Test
    public void stopActionEndsServing() throws Exception {
        Intent stop = new Intent(RuntimeEnvironment.getApplication(), CastLocalService.class)
                .setAction(BaseMediaHttpService.ACTION_STOP);
        // The STOP intent goes through the same controller with start id 2, as a second start of
        // the running service would.
        controller.withIntent(stop).startCommand(0, 2);
        assertFalse(controller.get().isRunning());
        try {
            // After STOP, any HTTP reply fails the test; only an IOException shows the socket is
            // closed.
            CastHost.get(url, null);
            fail("the server still answers");
        } catch (IOException expected) {
        }
    }
}
