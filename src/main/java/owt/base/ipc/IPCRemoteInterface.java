/*
 * Defines the Binder interface served on the remote side. It has the same blocking request and
 * one-way requestOneWay calls as IPCHostInterface, plus setHost, which passes the host's own
 * binder across so calls can go back the other way. Stub decodes each transaction in onTransact
 * and dispatches to the subclass, and Proxy encodes calls in the matching layout on the caller's
 * side. Requests and responses travel as a presence flag followed by their parcel form, while
 * setHost sends a strong binder that the Stub turns back into an IPCHostInterface.
 */
package owt.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPCRemoteInterface extends IInterface {

    public IPCResponse request(IPCRequest request) throws RemoteException;

    public void requestOneWay(IPCRequest request) throws RemoteException;

    public void setHost(IPCHostInterface host) throws RemoteException;

    public static abstract class Stub extends Binder implements
            IPCRemoteInterface {

        /**
         * Every Proxy writes this token and onTransact checks it. It differs from
         * IPCHostInterface's token, so a call sent to the wrong kind of binder fails
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "owt.base.ipc.IPCRemoteInterface";

        static final int TRANSACTION_request = 1;

        static final int TRANSACTION_requestOneWay = 2;

        /**
         * Codes only need to be unique within one interface, which is why request and
         * requestOneWay can use the same values as in IPCHostInterface.
         */
        static final int TRANSACTION_setHost = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Uses the same lookup as IPCHostInterface.Stub.asInterface: null for null, the local
         * object when one is registered under DESCRIPTOR in this process, otherwise a Proxy.
         */
        public static IPCRemoteInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCRemoteInterface))) {
                return ((IPCRemoteInterface) iin);
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCRequest arg0;
                    // A 0 flag stands for a null request; any other value means an IPCRequest
                    // parcel follows, which its CREATOR rebuilds.
                    if (0 != data.readInt()) {
                        arg0 = IPCRequest.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    IPCResponse _result = request(arg0);
                    reply.writeNoException();
                    // Proxy.request reads this flag after readException and rebuilds an
                    // IPCResponse only when it is not 0.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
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
                    // Nothing goes into reply, because the caller sent FLAG_ONEWAY and is not
                    // waiting for one.
                    this.requestOneWay(arg0);
                    return true;
                }
                case TRANSACTION_setHost: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCHostInterface _arg0;
                    // asInterface turns the binder back into the host object itself if it lives in
                    // this process, or into an IPCHostInterface Proxy otherwise; a null binder
                    // gives a null host.
                    _arg0 = IPCHostInterface.Stub.asInterface(data.readStrongBinder());
                    this.setHost(_arg0);
                    // Writing the reply completes the blocking call that Proxy.setHost is waiting
                    // on.
                    reply.writeNoException();
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements IPCRemoteInterface {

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
             * Uses the same parcel layout and recycling as IPCHostInterface's Proxy.request: the
             * result must be built from the reply before the finally block recycles it.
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
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result =
                                IPCResponse.CREATOR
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
                    // A one-way call returns at once, so there is no reply, result or remote
                    // exception.
                    mRemote.transact(Stub.TRANSACTION_requestOneWay, _data,
                            null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void setHost(IPCHostInterface arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the host's binder crosses the process boundary; a null host is sent as
                    // a null binder.
                    _data.writeStrongBinder((((arg0 != null)) ? (arg0.asBinder())
                            : (null)));
                    // Flags 0 makes this call wait, so the receiving Stub has already called
                    // setHost by the time this returns without an exception.
                    mRemote.transact(Stub.TRANSACTION_setHost, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
