// Stand-in for the P2P engine app's service (another app, org.ixritra.core; not part of this
// build). Bound by the engine's AIDL action, it tells the registered callback what a starting engine
// does when started: started, progress, then its status (which the client takes as "ready to
// play"), and stopped when stopped. Its HTTP API is not here: tests run a responder at the address
// the app's settings name.
package org.ixritra.engine.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.ixritra.engine.service.v0.IIxriTraEngine;
import org.ixritra.engine.service.v0.IIxriTraEngineCallback;

public class EngineService extends Service {
    private final IIxriTraEngine.Stub binder = new IIxriTraEngine.Stub() {
        private IIxriTraEngineCallback callback;

        @Override
        public void registerCallback(IIxriTraEngineCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterCallback(IIxriTraEngineCallback callback) {
            this.callback = null;
        }

        @Override
        public void startEngine() throws RemoteException {
            callback.onStarted();
            callback.onProgress();
            callback.onStatus(0);
        }

        @Override
        public void stopEngine() throws RemoteException {
            callback.onStopped();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
