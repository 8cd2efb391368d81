/*
 * Host end of the IPC link. setup wraps the binder as the remote interface and registers a host
 * stub whose incoming requests are served by this context. It then makes this context ready to
 * send its own requests through that same interface.
 */
package owt.base.ipc;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

public class IPCHostContext extends IPCContext {
    private Context mContext;

    IPCHostContext(Configuration configuration) {
        super(configuration, true);
    }

    /**
     * The host stub is registered with the remote before ready installs the sender. A failed
     * registration therefore leaves this context unable to send.
     */
    public void setup(Context context, IBinder binder) {
        mContext = context;
        final IPCRemoteInterface targetInterface = IPCRemoteInterface.Stub.asInterface(binder);
        try {
            targetInterface.setHost(new IPCHostInterface.Stub() {
                @Override
                public IPCResponse request(IPCRequest request) throws RemoteException {
                    return handleRequest(request);
                }

                @Override
                public void requestOneWay(IPCRequest request) throws RemoteException {
                    handleRequestOneWay(request);
                }
            });
        } catch (RemoteException e) {
            // A failed setHost is printed and the context is not marked ready.
            e.printStackTrace();
            return;
        }
        // The sender forwards both blocking and one-way calls to the remote interface obtained
        // from the binder.
        ready(new IPCSender() {
            @Override
            public IPCResponse send(IPCRequest request) throws RemoteException {
                return targetInterface.request(request);
            }

            @Override
            public void sendOneWay(IPCRequest request) throws RemoteException {
                targetInterface.requestOneWay(request);
            }
        });
    }
}
