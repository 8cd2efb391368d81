package owt.base.ipc.socket;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import owt.base.ipc.Callback;
import owt.base.ipc.CallbackUtils;
import owt.base.ipc.IPCChannelManager;
import owt.base.ipc.IPCClient;
import owt.base.ipc.IPCServer;

/**
 * IPC Channel Manager which holds socket server and socket client.
 */
public class SocketIPCChannelManager implements IPCChannelManager {

    private AtomicInteger mId;
    // combine multiple packet channel receiver to shared socket server instance.
    private SocketServer mSharedSocketServer;
    private ISharedSocketClient mSharedSocketClient;
    private AtomicInteger mPayload;
    private Map<String, IPCServer> mChannelReceivers;

    /**
     * One SocketManager has one shared socket server used for cross process calling.
     * @param channelName channel name uniquely identify the channel, used to create two server.
     * @param isRemotePeer selects which of the two addresses this side listens on and which it connects to.
     */
    public SocketIPCChannelManager(String channelName, boolean isRemotePeer) {
        // Both peers derive the same two names, so they must pass opposite isRemotePeer values.
        // With "chan", the remote peer listens on "chan-host" and connects to "chan-remote", and
        // the other side does the reverse.
        String remoteAddress = channelName + "-remote";
        String hostAddress = channelName + "-host";

        String inAddress = isRemotePeer ? hostAddress : remoteAddress;
        String outAddress = isRemotePeer ? remoteAddress : hostAddress;
        mSharedSocketServer = SocketServer.create(inAddress, "IPC-Server", 4194304);
        // sync socket client to guarantee the message will not be sent out of the order
        mSharedSocketClient = new SyncSharedSocketClient(outAddress);
        mPayload = new AtomicInteger();
        mId = new AtomicInteger();
        mChannelReceivers = new ConcurrentHashMap<>();
    }

    /**
     * Connect to created channel server by channel name.
     * @param remoteChannel the remote name used to connect to the remote created channel.
     * @param callback the callback to return the client side ipc client.
     */
    @Override
    public void connectChannel(String remoteChannel, Callback<IPCClient> callback) {
        int payload;
        try {
            // "cb@@3" yields 3. Text after "@@" that is not a number throws and is reported as a
            // failure with code 0.
            payload = splitPayload(remoteChannel);
        } catch (Throwable e) {
            e.printStackTrace();
            CallbackUtils.onFail(callback, 0,
                    "invalid channel payload : " + e.getMessage());
            return;
        }
        // Without a payload the name is a dedicated server address, so a separate SocketClient
        // connects to it directly.
        IPCClient clientChannel = payload == SocketConst.PAYLOAD_NONE
                ? new SocketPacketSender(remoteChannel)
                : new SharedSocketPacketSender(payload, mSharedSocketClient);
        CallbackUtils.onSuccess(callback, clientChannel);
    }

    /**
     * Create server side channel.
     * @param channelType the channel type of the channel to distinguish the different lifecycle channels.
     * @param packetSink the sink to handle the calling request from client side.
     * @param remotePeerCount how many API client would connect to the channel, if the channel's lifecycle
     *                        is bound to single API client. If it's not single lifecycle channel, it meaningless.
     * @param isSingleLifecycle indicate the channel's lifecycle is bound to a single API client.
     *                          One API client calls close will release all the channel bound to the client.
     * @return the server channel's name.
     */
    @Override
    public String registerChannel(String channelType, IPCServer.PacketSink packetSink, int remotePeerCount, boolean isSingleLifecycle) {
        String serverChannel;
        IPCServer serverPacketReceiver;
        if (isSingleLifecycle) {
            // Payloads start at 1 and are unique within this manager. This keeps them apart from
            // PAYLOAD_NONE.
            int payload = mPayload.incrementAndGet();
            // For example "cb" and 3 give "cb@@3", which connectChannel splits back into 3.
            // channelType must not contain "@@", or the split no longer gives two parts.
            serverChannel = combinePayload(channelType, payload);
            serverPacketReceiver = new SharedSocketPacketReceiver(mSharedSocketServer, payload);
        } else {
            // use random uuid to avoid channel address conflict.
            String channelIdentifier = channelType + mId.incrementAndGet();
            // This name contains no "@@" as long as channelType has none, so connectChannel treats
            // it as a dedicated address.
            serverChannel = UUID.randomUUID().toString() + channelIdentifier;
            serverPacketReceiver = SocketPacketReceiver.create(
                    serverChannel, "IPC-Server-" + channelIdentifier, remotePeerCount);
        }

        // A null receiver means the server could not be created. The name is still returned, but
        // nothing is registered under it.
        if (serverPacketReceiver != null) {
            serverPacketReceiver.setPacketSink(packetSink);
           mChannelReceivers.put(serverChannel, serverPacketReceiver);
        }
        return serverChannel;
    }

    /**
     * Unregister server side channel based on the channel name.
     * @param serverChannel channel name to be closed.
     */
    @Override
    public void unregisterChannel(String serverChannel) {
        if (serverChannel != null) {
            // Names that are unknown or already removed are ignored. Removing before closing means
            // concurrent calls close a receiver only once.
            IPCServer socketPacketReceiver = mChannelReceivers.remove(serverChannel);
            if (socketPacketReceiver != null) {
                socketPacketReceiver.close();
            }
        }
    }

    /**
     * close the channel manager to release the shared socket server and client.
     */
    @Override
    public void close() {
        // Closes only the shared pair. Dedicated receivers in mChannelReceivers are not closed
        // here.
        mSharedSocketClient.close();
        mSharedSocketServer.close();
    }

    /**
     * Extract payload from remote channel name.
     * @param remoteChannel the remote channel name indicates to the server side created channel.
     * @return payload used to distinguish different channel client and server pair.
     */
    private int splitPayload(String remoteChannel) {
        // A trailing "@@" leaves one part, because split drops trailing empty strings. Such a name
        // counts as PAYLOAD_NONE.
        String[] array = remoteChannel.split("@@");
        if (array == null || array.length != 2) {
            // payload NONE
            return SocketConst.PAYLOAD_NONE;
        }
        return Integer.parseInt(array[1]);
    }

    /**
     * combine channel prefix with payload to form new channel.
     * @param prefix channel prefix which to be used to form channel of same type.
     * @param payload payload indicates the different channel type used to distinguish seperated channel.
     * @return new channel combine by prefix and payload.
     */
    private String combinePayload(String prefix, int payload) {
        return (prefix + "@@" + payload);
    }
}
