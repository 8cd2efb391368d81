/*
 * Builds the Binder stub that the remote side exposes. Incoming blocking and one-way requests go
 * to the inherited handleRequest and handleRequestOneWay. setHost hands ready an IPCSender that
 * sends this side's outgoing requests back through the host interface it received.
 */
package owt.base.ipc;

import android.os.RemoteException;

public class IPCRemoteContext extends IPCContext{

    IPCRemoteContext(Configuration configuration){
        super(configuration,false);
    }

    public IPCRemoteInterface.Stub createRemoteStub(){
        return new IPCRemoteInterface.Stub() {
            @Override
            public IPCResponse request(IPCRequest request) throws RemoteException {
                return handleRequest(request);
            }

            @Override
            public void requestOneWay(IPCRequest request) throws RemoteException {
                handleRequestOneWay(request);
            }

            @Override
            public void setHost(final IPCHostInterface _host) throws RemoteException {
                // The sender keeps the host received over Binder; ready gets no sender from this
                // stub until setHost has been called.
                ready(new IPCSender() {
                    private IPCHostInterface host = _host;
                    @Override
                    public IPCResponse send(IPCRequest request) throws RemoteException {
                        return host.request(request);
                    }

                    @Override
                    public void sendOneWay(IPCRequest request) throws RemoteException {
                        host.requestOneWay(request);
                    }
                });
            }
        };
    }
}
