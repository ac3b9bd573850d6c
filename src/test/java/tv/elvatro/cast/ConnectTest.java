/*
 * Checks casting to a DLNA device or smart TV through ConnectFacade. The first test takes the full
 * user path: it waits for discovery to list the TV, connects through the toolbar's picker, and
 * casts a local video. It then checks the played URL and title, whole and ranged reads from the
 * local server, and that the notification's stop action shuts the server. The second test connects
 * directly and casts through the transcode service. It expects an HLS playlist whose segment holds
 * the source bytes. The @After hook disconnects because the connection outlives each test.
 */
package tv.elvatro.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.cast.connect.ConnectFacade;
import tv.elvatro.cast.services.CastLocalService;
import tv.elvatro.cast.services.CastTranscodeService;

/** Casting to a DLNA device / smart TV (the stand-in ConnectSDK discovers one TV). */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /** The connection lives in ConnectFacade (the process); later tests start unconnected. */
    @After
    public void disconnect() {
        // Without this, the next test would start already connected to the TV, and its picker and
        // connection steps would not be exercised.
        ConnectFacade.getConnectManager().disconnect();
    }

    @Test
    public void deviceFromThePickerPlaysALocalVideoThroughTheLocalServerUntilStopped() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        CastLocalService service = Launcher.answerBind(CastLocalService.class);
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoveryManager discovery = ConnectFacade.getDiscoveryManager();
        // The same device object is reused across tests, so its played list is cleared first;
        // otherwise an entry left by an earlier test would satisfy the wait below at once.
        ConnectableDevice tv = discovery.standInDevice;
        tv.playedMedia.clear();
        // The TV must be listed as compatible before the picker opens, or the picker has no entry
        // named after it.
        assertTrue(Launcher.await(() -> discovery.getCompatibleDevices().containsValue(tv)));

        // The toolbar's connect button opens the device picker; choosing the TV connects to it.
        MenuItem connect = shadowOf(activity).getOptionsMenu().findItem(R.id.itemConnect);
        // The picker is opened by clicking the view created by the item's action provider, not by
        // selecting the MenuItem itself.
        MenuItemCompat.getActionProvider(connect).onCreateActionView().performClick();
        assertTrue(Launcher.pick(activity, tv.getFriendlyName()));
        // Checked with no wait, so picking the device has to connect synchronously.
        assertTrue(ConnectFacade.isConnected());

        File video = CastHost.video("film.mp4");
        byte[] bytes = Files.readAllBytes(video.toPath());
        FragmentActivity list = Launcher.playStation("{\"name\":\"Film\",\"url\":\"" + video.getPath() + "\"}");
        assertTrue(Launcher.pick(list, list.getString(R.string.connect_player)));

        assertTrue(Launcher.await(() -> !tv.playedMedia.isEmpty()));
        MediaInfo played = tv.playedMedia.get(0);
        // The device is given the local server's URL rather than the file path, and the station
        // name travels as the media description.
        assertEquals(service.getServerUrl(), played.getUrl());
        assertEquals("Film", played.getDescription());
        assertArrayEquals(bytes, CastHost.get(played.getUrl(), null).body);
        // HTTP ranges are inclusive, so bytes=100-199 asks for 100 bytes, indexes 100 to 199;
        // copyOfRange's end is exclusive, hence 200.
        assertArrayEquals(Arrays.copyOfRange(bytes, 100, 200), CastHost.get(played.getUrl(), "bytes=100-199").body);

        // The notification's stop action (delivered to the service as the platform would) ends serving.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The first notification action holds the stop PendingIntent; its saved intent is passed
        // straight to onStartCommand, with start id 2 after the first start.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(stop, 0, 2);
        assertFalse(service.isRunning());
        // Once stopped, the GET must throw IOException; any HTTP reply, even an error status,
        // means the server still listens, and that fails the test.
        try {
            CastHost.get(played.getUrl(), null);
            fail("the server still answers");
        } catch (IOException expected) {
        }
    }

    @Test
    public void convertedVideoIsServedToTheTvAsHls() throws Exception {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        Launcher.answerBind(CastTranscodeService.class);
        ConnectableDevice tv = ConnectFacade.getDiscoveryManager().standInDevice;
        // Here the connection is made directly with the device, skipping the picker the first test
        // already covers.
        ConnectFacade.getConnectManager().connect(tv, null);
        tv.playedMedia.clear();

        File video = CastHost.video("film.mkv");
        FragmentActivity list = Launcher.playStation("{\"name\":\"Film\",\"url\":\"" + video.getPath() + "\"}");
        assertTrue(Launcher.pick(list, list.getString(R.string.connect_transcode)));

        assertTrue(Launcher.await(() -> !tv.playedMedia.isEmpty()));
        MediaInfo played = tv.playedMedia.get(0);
        // The transcode path must announce an HLS playlist rather than the source file's type.
        assertEquals("application/vnd.apple.mpegurl", played.getMimeType());
        String[] playlist = new String(CastHost.get(played.getUrl(), null).body, StandardCharsets.UTF_8).split("\n");
        // The segment name is taken from the second-to-last line, so the test assumes the
        // playlist's last line is not the segment itself.
        String segment = playlist[playlist.length - 2];
        // A relative segment name is resolved against the playlist URL up to and including its
        // last '/'; for example, .../a/index.m3u8 with seg.ts becomes .../a/seg.ts.
        String segmentUrl = played.getUrl().substring(0, played.getUrl().lastIndexOf('/') + 1) + segment;
        // The segment must hold exactly the source file's 1000 bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), CastHost.get(segmentUrl, null).body);
    }
}
