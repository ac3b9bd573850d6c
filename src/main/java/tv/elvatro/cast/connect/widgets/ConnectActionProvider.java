/*
 * Menu action provider for the Connect button. Its visibility follows the discovery manager's
 * compatible-device list. A weakly held listener re-posts discovery events to the constructing
 * thread and asks the menu to refresh visibility. The view is a ConnectButton made in
 * onCreateActionView, which the default action also uses to open the device picker.
 */
package tv.elvatro.cast.connect.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ActionProvider;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;

import java.lang.ref.WeakReference;

import tv.elvatro.cast.connect.ConnectFacade;

/**
 * Action bar provider for the Connect button; it is only visible while compatible devices
 * have been discovered.
 */
public class ConnectActionProvider extends ActionProvider {
    private static final String TAG = "ConnectActionProvider";

    private Context mContext;
    /**
     * Shared discovery manager from ConnectFacade; isVisible reads its compatible devices on each
     * call.
     */
    private DiscoveryManager mDiscovery;
    private ConnectButton mButton;


    /**
     * see ActionProvider(Context)
     */
    public ConnectActionProvider(Context context) {
        super(context);
        mContext = context;

        // Refresh visibility whenever discovered devices change
        mDiscovery = ConnectFacade.getDiscoveryManager();
        mDiscovery.addListener(new DiscoveryListener(this));
    }

    private static class DiscoveryListener implements DiscoveryManagerListener {
        /**
         * The discovery manager keeps the listener, so a weak reference stops it from keeping the
         * provider and its context alive.
         */
        private WeakReference<ConnectActionProvider> providerRef;
        /**
         * Bound to the looper of the thread that builds the listener, so refreshes run on that
         * thread rather than on the thread that delivers discovery callbacks.
         */
        private Handler handler = new Handler();

        DiscoveryListener(ConnectActionProvider provider) {
            providerRef = new WeakReference<>(provider);
        }

        private void refreshProvider(DiscoveryManager discovery) {
            ConnectActionProvider provider = this.providerRef.get();
            // Once the provider has been collected, the listener unregisters itself on the next
            // add, remove or update event.
            if (provider == null) {
                discovery.removeListener(DiscoveryListener.this);
            } else {
                // Makes the menu query isVisible again, because overridesItemVisibility returns
                // true.
                provider.refreshVisibility();
            }
        }

        @Override
        public void onDeviceAdded(DiscoveryManager discovery, ConnectableDevice ConnectableDevice) {
            handler.post(() -> refreshProvider(discovery));
        }

        @Override
        public void onDeviceRemoved(DiscoveryManager discovery, ConnectableDevice ConnectableDevice) {
            handler.post(() -> refreshProvider(discovery));
        }

        @Override
        public void onDeviceUpdated(DiscoveryManager discovery, ConnectableDevice ConnectableDevice) {
            handler.post(() -> refreshProvider(discovery));
        }

        @Override
        public void onDiscoveryFailed(DiscoveryManager discovery, ServiceCommandError error) {
        }

    }

    @Override
    public View onCreateActionView() {
        // Only one view per provider is tracked; a second call replaces mButton, and the earlier
        // button no longer receives showDialog.
        if (mButton != null) {
            Log.e(TAG, "createActionView: this ActionProvider is already associated with a menu item. Don't reuse ConnectActionProvider instances! Abandoning the old one...");
        }

        mButton = new ConnectButton(mContext);
        mButton.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return mButton;
    }

    @Override
    public boolean onPerformDefaultAction() {
        if (mButton == null) {
            // Without a created view there is no button to open the dialog, so false leaves the
            // item to its normal handling.
            return false;
        }
        mButton.showDialog();

        return true;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    @Override
    public boolean isVisible() {
        // Hidden while no compatible device is known, for example right after start before
        // discovery finds any.
        return !mDiscovery.getCompatibleDevices().isEmpty();
    }
}
