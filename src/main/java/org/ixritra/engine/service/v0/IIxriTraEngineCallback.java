/*
 * Declares the calls made back into this app: started, stopped, a status code, an error and
 * progress. Stub attaches itself under its descriptor, so a queryLocalInterface in the same
 * process finds it. Its asBinder returns the stub itself.
 */
package org.ixritra.engine.service.v0;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback the engine app calls (written from its AIDL as a plain Java interface).
 */
public interface IIxriTraEngineCallback extends IInterface {

    void onStarted() throws RemoteException;

    void onStopped() throws RemoteException;

    void onStatus(int status) throws RemoteException;

    void onError() throws RemoteException;

    void onProgress() throws RemoteException;

    abstract class Stub extends Binder implements IIxriTraEngineCallback {
        private static final String DESCRIPTOR = "org.ixritra.engine.service.v0.IIxriTraEngineCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
