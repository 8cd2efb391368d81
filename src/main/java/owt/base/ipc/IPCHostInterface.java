/*
 * Defines a Binder interface with a blocking request call and a one-way requestOneWay call, each
 * carrying one IPCRequest. Stub is the receiving side: onTransact checks the interface token,
 * rebuilds the request from a presence flag plus its parcel form, and calls the subclass's request
 * or requestOneWay. For the blocking call it also writes back an IPCResponse the same way. Proxy
 * is the sending side and writes exactly the layout that onTransact reads, so the two must change
 * together. asInterface uses the local object when the binder lives in this process and wraps it
 * in a Proxy otherwise.
 */
package owt.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPCHostInterface extends IInterface{

    public IPCResponse request(IPCRequest request) throws RemoteException;

    public void requestOneWay(IPCRequest request) throws RemoteException;

    /**
     * Subclasses supply request and requestOneWay; the Stub itself only decodes transactions and
     * encodes replies.
     */
    public static abstract class Stub extends Binder implements IPCHostInterface {

        /**
         * Proxy writes this interface token and onTransact checks it with enforceInterface, so
         * both sides must hold the same string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "owt.base.ipc.IPCHostInterface";

        /**
         * Stub and Proxy share these transaction codes; if one side's value changes without the
         * other, calls go to the wrong case or fall through to super.onTransact.
         */
        static final int TRANSACTION_request = 1;

        static final int TRANSACTION_requestOneWay = 2;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it, which is
         * how asInterface skips marshalling for a binder in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the registered local implementation when one exists
         * under DESCRIPTOR, and a new Proxy otherwise, so callers get an IPCHostInterface without
         * knowing which process serves it.
         */
        public static IPCHostInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPCHostInterface) {
                return (IPCHostInterface) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
                // Answers the framework's descriptor query so callers can read the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCRequest arg0;
                    // An int flag comes before the request: 0 stands for a null argument, and any
                    // other value means an IPCRequest parcel follows.
                    if (0 != data.readInt()) {
                        arg0 = IPCRequest.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    IPCResponse _result = request(arg0);
                    // This must be written before the result, because Proxy.request calls
                    // readException first and only then reads the flag and the response.
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // IPCResponse.writeToParcel ignores its flags argument, so this flag does
                        // not change what is written.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestOneWay: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCRequest arg0;
                    if (0 != data.readInt()) {
                        arg0 = IPCRequest.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    // No reply is written, since the one-way Proxy call passes a null reply parcel
                    // and does not wait.
                    requestOneWay(arg0);
                    return true;
                }
            }

            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IPCHostInterface {

            /**
             * Every call is sent through this binder; asBinder returns it so the Proxy can itself
             * be passed on to another process.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Blocks until the remote onTransact returns. Both parcels come from the pool and are
             * recycled in the finally block even when transact or readException throws, so the
             * response must be built from the reply before that block runs.
             */
            public IPCResponse request(IPCRequest arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPCResponse _result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    // Rethrows here an exception that the remote side wrote into the reply in
                    // place of a result.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = IPCResponse.CREATOR
                                .createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void requestOneWay(IPCRequest arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((arg0 != null)) {
                        _data.writeInt(1);
                        arg0.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so there
                    // is no reply parcel, no result and no remote exception to read.
                    mRemote.transact(Stub.TRANSACTION_requestOneWay, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
