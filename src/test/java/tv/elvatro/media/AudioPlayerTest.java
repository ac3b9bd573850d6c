package tv.elvatro.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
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

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.actions.filter.MediaActions;
import tv.elvatro.activities.SplashActivity;
import tv.elvatro.dialogs.ActionsDialog;
import tv.elvatro.models.Station;
import tv.elvatro.models.factories.WiselistFactory;
import tv.elvatro.preferences.AppSettings;
import tv.elvatro.services.AudioService;

/** J11: background audio in AudioService, its notification and the mini controller. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<AudioService> service;

    /** The service the app binds to and that gets the intents it is started with. */
    @Before
    public void start() {
        Launcher.startHost();
        Launcher.grantStartPermissions();
        AppSettings.INSTANCE.setTutorialDone(true);
        service = Robolectric.buildService(AudioService.class).create();
        Intent bind = new Intent(app, AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.get().onBind(bind));
    }

    /** An audio station as the list code reads it from a W3U list. */
    private Station station() throws Exception {
        File dir = app.getExternalFilesDir(null);
        File audio = new File(dir, "radio.mp3");
        Files.write(audio.toPath(), new byte[16]);
        File list = new File(dir, "radio.w3u");
        Files.writeString(list.toPath(), "{\"name\":\"Radios\",\"stations\":[{\"name\":\"Radio One\",\"url\":\""
                + audio.getPath() + "\",\"audio\":true}]}");
        return WiselistFactory.INSTANCE.create(list, new FileInputStream(list), "w3u", true).stations.get(0);
    }

    /** Hands the service the intents it was started with, as the platform would, and lets it run. */
    private void deliver() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(started).startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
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
                each.actionIntent.send();
            }
        }
        deliver();
    }

    private static View clickable(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anIncomingCallPausesPlayback() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        service = Robolectric.buildService(AudioService.class).create();
        Station station = station();
        app.startService(new Intent(app, AudioService.class).setAction("tv.elvatro.audio.action.PLAY")
                .putExtra("media", station.toVimedia()).putExtra("title", station.name));
        deliver();
        assertTrue(service.get().getPlayer().isPlaying());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertFalse(service.get().getPlayer().isPlaying());
    }
}
