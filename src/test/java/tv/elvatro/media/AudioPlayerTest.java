/*
 * Tests background audio. Each test wires a freshly created AudioService so that the app's bind
 * call and its startService intents both reach it, writes a placeholder audio file, and then
 * drives playback from a list station or from a direct PLAY intent. deliver() pumps the service:
 * it feeds the started intents one by one, then runs the main looper for 200 ms. The tests check
 * the notification's action titles, the service's player and the mini controller's visibility.
 */
package tv.elvatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import garnorix.models.ProjectionType;
import garnorix.models.Vimedia;
import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.cast.chromecast.CastUtils;
import tv.elvatro.cast.connect.ConnectFacade;
import tv.elvatro.data.AudioServiceManager;
import tv.elvatro.services.AudioService;

/** Background audio in AudioService, its notification and the mini controller. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AudioService> service;
    /** An audio station's file on this device. */
    private File audio;

    /** The service the app binds to and that gets the intents it is started with. */
    @Before
    public void start() throws Exception {
        // Activities of earlier tests in this JVM never reached onDestroy and keep the app's
        // connection: drop it, so the app binds afresh to this test's service.
        Method clearState = AudioServiceManager.class.getDeclaredMethod("clearState");
        // clearState is private, so reflection reaches it; it has to run before any activity of
        // this test binds.
        clearState.setAccessible(true);
        clearState.invoke(AudioServiceManager.INSTANCE);
        // A cast device an earlier test left connected would take the audio: disconnect it.
        if (ConnectFacade.isConnected()) {
            ConnectFacade.getConnectManager().disconnect();
        }
        if (CastUtils.isCastConnected()) {
            // endCurrentSession(true) also asks the receiver to stop its media.
            CastUtils.getSessionManager(app).endCurrentSession(true);
        }
        Launcher.startHost();
        Launcher.grantStartPermissions();
        service = Robolectric.buildService(AudioService.class).create();
        Intent bind = new Intent(app, AudioService.class);
        // Robolectric answers a bindService for this intent with this test's service and its
        // binder, so the app talks to the same instance the assertions inspect.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.get().onBind(bind));
        audio = new File(app.getExternalFilesDir(null), "radio.mp3");
        // Sixteen zero bytes make the path an existing file; the content is not audio.
        Files.write(audio.toPath(), new byte[16]);
    }

    /** Hands the service the intents it was started with, as the platform would, and lets it run. */
    private void deliver() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            // Every intent goes through startCommand with flags 0 and start id 1, the same id each
            // time; the loop ends once the shadow app holds no started service.
            service.withIntent(started).startCommand(0, 1);
        }
        // Advancing the main looper 200 ms lets work the service posted after its commands run
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Only the first posted notification is checked; null means none is posted, as after Stop.
        return all.isEmpty() ? null : all.get(0);
    }

    private static List<String> actions(Notification notification) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    private void press(String action) throws Exception {
        for (Notification.Action each : notification().actions) {
            if (each.title.toString().equals(action)) {
                // Every action with that title fires, then deliver() hands the service any start
                // the PendingIntent caused.
                each.actionIntent.send();
            }
        }
        deliver();
    }

    @Test
    public void audioStationPlaysInTheServiceWithItsNotificationAndMiniController() throws Exception {
        FragmentActivity list = Launcher.playStation("{\"name\":\"Radio One\",\"url\":\"" + audio.getPath() + "\",\"audio\":true}");
        View controller = list.findViewById(R.id.audioController);
        // Launcher.pick chooses the audio player in the play-with chooser; false means the entry
        // was missing.
        assertTrue(Launcher.pick(list, list.getString(R.string.audio_player)));
        deliver();

        assertTrue(service.get().getPlayer().isPlaying());
        Notification playing = notification();
        assertEquals("audio", playing.getChannelId());
        assertEquals("Playing Radio One", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(List.of("Pause", "Stop"), actions(playing));
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertTrue(Launcher.visibleTexts(controller).contains("Radio One"));

        press("Pause");
        assertFalse(service.get().getPlayer().isPlaying());
        // After a pause the first action reads Play instead of Pause, and Stop stays.
        assertEquals(List.of("Play", "Stop"), actions(notification()));

        press("Stop");
        assertFalse(service.get().isForeground());
        assertNull(notification());
        assertEquals(View.GONE, controller.getVisibility());
    }

    @Test
    public void anIncomingCallPausesPlayback() throws Exception {
        service = Robolectric.buildService(AudioService.class).create();
        // Starts playback without a list screen: the PLAY action carries the Vimedia and the title
        // as extras, and deliver() runs it on the service rebuilt just above.
        app.startService(new Intent(app, AudioService.class).setAction("tv.elvatro.audio.action.PLAY")
                .putExtra("media", new Vimedia(audio.getPath(), null, null, null, Vimedia.MediaType.AUDIO, ProjectionType.NONE)).putExtra("title", "Radio One"));
        deliver();
        assertTrue(service.get().getPlayer().isPlaying());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // No deliver() follows, so the ringing state set on the shadow telephony manager has to
        // pause the player by the time this call returns.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertFalse(service.get().getPlayer().isPlaying());
    }
}
