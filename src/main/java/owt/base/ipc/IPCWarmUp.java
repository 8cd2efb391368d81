/*
 * Defines a Binder interface with one call, hello, which takes no arguments and returns nothing.
 * Stub is the service-side base: it unpacks incoming transactions and calls hello. Stub.Proxy is
 * the client side: it packs the call and sends it over a remote IBinder. asInterface chooses
 * between them, returning the local object for a same-process binder and wrapping any other binder
 * in a Proxy.
 */
package owt.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with a single {@link #hello()} call.
 */
public interface IPCWarmUp extends IInterface {
    void hello() throws RemoteException;

    abstract class Stub extends Binder implements IPCWarmUp {
        private static final String DESCRIPTOR = "owt.base.ipc.IPCWarmUp";
        static final int TRANSACTION_hello = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPCWarmUp asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCWarmUp))) {
                return ((IPCWarmUp) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers callers asking which descriptor this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_hello: {
                    // Throws if the interface token written by Proxy.hello does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.hello();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IPCWarmUp {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void hello() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hello, _data, _reply, 0);
                    // Rethrows any exception the service side wrote into the reply instead of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
