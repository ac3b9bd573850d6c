package org.ixritra.engine.service.v0;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The engine app's service interface (written from its AIDL as a plain Java interface). Only a
 * binder of the same process is handed back by asInterface.
 */
public interface IIxriTraEngine extends IInterface {

    void registerCallback(IIxriTraEngineCallback callback) throws RemoteException;

    void unregisterCallback(IIxriTraEngineCallback callback) throws RemoteException;

    void startEngine() throws RemoteException;

    void stopEngine() throws RemoteException;

    abstract class Stub extends Binder implements IIxriTraEngine {
        private static final String DESCRIPTOR = "org.ixritra.engine.service.v0.IIxriTraEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIxriTraEngine asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIxriTraEngine ? (IIxriTraEngine) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
