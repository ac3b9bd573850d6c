/*
 * Checks casting a local video to a Chromecast. With Play services forced present, the cast
 * registry is set up and the Chromecast player is picked for a station whose url is a local file.
 * The test then checks what the session loaded: the station name as its title, and the local
 * server's URL as its content id. That URL must return the file's exact bytes. Ending the session
 * must stop the server. The @After hook clears the static PlayServices flag, since every test
 * class shares one sandbox.
 */
package tv.elvatro.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.actions.filter.ActionFilters;
import tv.elvatro.cast.chromecast.CastUtils;
import tv.elvatro.cast.services.CastLocalService;

/** Casting to a Chromecast (the stand-in session records what it loads). */
@RunWith(RobolectricTestRunner.class)
public class ChromecastTest {

    /**
     * Runs after each test, even a failing one, so later tests fall back to the library's own Play
     * services check instead of a forced success.
     */
    @After
    public void noPlayServices() {
        PlayServices.present = false;
    }

    @Test
    public void choosingChromecastLoadsALocalVideoFromTheLocalServerWithItsTitleUntilTheSessionEnds() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        // A device with Play services, whose registry then offers the Chromecast actions.
        PlayServices.present = true;
        // The flag must be set before the registry is set up, since the existing comment ties the
        // Chromecast actions to Play services being present at that point.
        ActionFilters.INSTANCE.setup(RuntimeEnvironment.getApplication());
        Launcher.answerBind(CastLocalService.class);
        File video = CastHost.video("film.mp4");
        // The station JSON uses the temp file's path as its url, so the cast flow has to serve a
        // local file rather than hand over a remote link.
        FragmentActivity activity = Launcher.playStation("{\"name\":\"Film\",\"url\":\"" + video.getPath() + "\"}");
        assertTrue(Launcher.pick(activity, activity.getString(R.string.chromecast_player)));

        RemoteMediaClient session = CastUtils.getRemoteMediaClient(activity);
        // Loading reaches the session asynchronously, so the test waits for the recorded list to
        // fill before reading entry 0.
        assertTrue(Launcher.await(() -> !session.loadedMedia.isEmpty()));
        MediaInfo loaded = session.loadedMedia.get(0);
        assertEquals("Film", loaded.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(CastLocalService.getInstance().getServerUrl(), loaded.getContentId());
        // A plain GET with no Range header on the content id must return all 1000 bytes unchanged,
        // proving the receiver was given a working local URL.
        assertArrayEquals(Files.readAllBytes(video.toPath()), CastHost.get(loaded.getContentId(), null).body);

        // The receiver ending the session stops the local server.
        CastUtils.getSessionManager(activity).endCurrentSession(true);
        // Checked right after endCurrentSession with no wait, so the server has to stop
        // synchronously when the session ends.
        assertFalse(CastLocalService.getInstance().isRunning());
    }
}
