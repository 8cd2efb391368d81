/*
 * Extends the remote stream proxy with mixed-stream data. The view is read from the wrapped stream
 * when the wrapper is built, and read again later only if it was null then. Regions are not
 * cached; each call asks the wrapped stream, so the list always reflects its current state.
 */
package unnamed;

import java.util.List;

import owt.base.Stream;
import owt.base.ipc.IPCContext;
import owt.conference.api.IRemoteMixedStream;
import owt.conference.ipc.host.OwtClientRemoteProxy;
import owt.conference.ipc.interfaces.OwtClientRemote;

public final class RemoteMixedStreamWrapper extends RemoteStreamProxy implements IRemoteMixedStream {

    private IRemoteMixedStream mixedStream;

    private String cachedView;

    public RemoteMixedStreamWrapper(OwtClientRemoteProxy proxy, IPCContext ipcContext, OwtClientRemote rpc,
                                    IRemoteMixedStream stream, String localStreamId, String senderUserId,
                                    String streamId, Stream.StreamSourceInfo originSource,
                                    RemoteStreamSettings.VideoSubscriptionConfig config) {

        super(proxy, ipcContext, rpc, stream, localStreamId, senderUserId, streamId, originSource, config);

        mixedStream = stream;

        // Read eagerly so that later getView() calls usually need no call to the wrapped stream.
        cachedView = mixedStream.getView();
    }

    @Override
    public final String getView() {
        // Covers the case where the stream had no view when the wrapper was built; a null result
        // is retried on each call.
        if (cachedView == null) {
            cachedView = mixedStream.getView();
        }
        return cachedView;
    }

    @Override
    public final List<IRemoteMixedStream.RemoteRegion> regions() {
        return mixedStream.regions();
    }
}
