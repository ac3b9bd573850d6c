package tv.elvatro.cast;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Google Play services on the device: the library's own check unless a test sets {@link #present}
 * (the Chromecast actions and Drive need them; the test clears it again). Registered for all tests in robolectric.properties, so that
 * every test class shares one sandbox (ObjectBox's native library loads in one class loader only).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServices {

    public static boolean present;

    @RealObject
    private GoogleApiAvailability real;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return present ? ConnectionResult.SUCCESS
                : reflector(Real.class, real).isGooglePlayServicesAvailable(context, minApkVersion);
    }

    @ForType(GoogleApiAvailability.class)
    interface Real {
        @Direct
        int isGooglePlayServicesAvailable(Context context, int minApkVersion);
    }
}
