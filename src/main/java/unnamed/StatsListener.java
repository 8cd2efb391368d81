/*
 * Receives SDK stats from the client, serializes each list to a string with the service's shared
 * JSONSerializer, and writes the string's default-charset bytes to the stats channel.
 */
package unnamed;

import owt.base.ipc.IPCClient;
import owt.base.utils.SdkStatsList;
import owt.conference.api.OwtClientInterface;

final class StatsListener implements OwtClientInterface.StatsCallback {
    StatsListener(StatsChannelCallback callback, IPCClient client) {
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onStats(SdkStatsList sdkStatsList) {
        String output = (String) callback.remoteClient.serializer.serialize(sdkStatsList, SdkStatsList.class);
        byte[] bytes = output.getBytes();
        client.write(bytes, 0, bytes.length);
    }

    final StatsChannelCallback callback;
    final IPCClient client;
}
