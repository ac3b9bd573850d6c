/*
 * Checks that requests from other apps reach the right screens. A VIEW intent for a video URL
 * resolves to ExternalPlayerActivity. Picking the title and then the app player there starts
 * PlayerActivity with the media's URL and title, and finishes the external screen. A CAST intent
 * carrying a URL, title and headers opens ExternalCastActivity, whose device picker must show the
 * discovered TV's name. Both tests need the host started and the start permissions granted, so
 * @Before does that.
 */
package tv.elvatro.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.connectsdk.discovery.DiscoveryManager;

import java.util.HashMap;

import garnorix.models.Vimedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.ExternalCastActivity;
import tv.elvatro.activities.ExternalPlayerActivity;
import tv.elvatro.activities.PlayerActivity;
import tv.elvatro.cast.connect.ConnectFacade;

/** Requests from other apps, to play (ExternalPlayerActivity) or to cast (ExternalCastActivity). */
@RunWith(RobolectricTestRunner.class)
public class ExternalTest {

    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
    }

    @Test
    public void viewIntentWithALocalhostUrlReachesThePlayerWithItsTitle() throws Exception {
        String url = "http://127.0.0.1/clip.mp4";
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/mp4")
                .putExtra("title", "Evening news");
        // Resolving through the package manager checks the manifest's routing: a VIEW of an http
        // URL typed video/mp4 must land on ExternalPlayerActivity.
        assertEquals(ExternalPlayerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        Activity external = Robolectric.buildActivity(ExternalPlayerActivity.class, view).setup().get();
        // Two picks in a row: first the entry showing the intent's title, then the app's own
        // player among the play options.
        assertTrue(Launcher.pick((ExternalPlayerActivity) external, "Evening news"));
        assertTrue(Launcher.pick((ExternalPlayerActivity) external, external.getString(R.string.app_player)));
        Intent player = shadowOf(external).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The media travels to the player as the "media" parcelable; the intent's title extra ends
        // up as its subtitle.
        Vimedia media = player.getParcelableExtra("media");
        assertEquals(url, media.getUrl());
        assertEquals("Evening news", media.getSubtitle());
        // The external screen finishes once it hands off, so the calling app does not return to
        // it.
        assertTrue(external.isFinishing());
    }

    @Test
    public void castIntentReachesTheDevicePicker() throws Exception {
        // The headers go in a HashMap because the extra is stored as a Serializable map.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://127.0.0.1/");
        Intent cast = new Intent("tv.elvatro.action.CAST").putExtra("url", "http://127.0.0.1/clip.mp4")
                .putExtra("title", "Evening news").putExtra("headers", headers);
        ExternalCastActivity activity = Robolectric.buildActivity(ExternalCastActivity.class, cast).setup().get();
        DiscoveryManager discovery = ConnectFacade.getDiscoveryManager();
        String tv = discovery.standInDevice.getFriendlyName();
        // Discovery is asynchronous, so the test waits until the TV's name shows among the visible
        // texts of the picker's window.
        assertTrue(Launcher.await(() -> Launcher.visibleTexts(activity.getWindow().getDecorView()).contains(tv)));
    }
}
