/*
 * Process-wide singleton that creates a UniChannel the first time a name is requested and returns
 * that same channel afterwards; null or empty names yield null. The check and the creation run
 * under the instance lock, so two threads asking for a new name still get one channel.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelRegistry {
    private static final ChannelRegistry instance = new ChannelRegistry();
    private Map<String, UniChannel> channels = new ConcurrentHashMap();
    /**
     * Field initializers run in declaration order, so channels already exists when this calls
     * getChannel while the singleton is being built.
     */
    private UniChannel globalChannel = getChannel("__global__");

    private ChannelRegistry() {
    }

    public static ChannelRegistry getInstance() {
        return instance;
    }

    public final synchronized UniChannel getChannel(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            if (!channels.containsKey(channelName)) {
                UniChannel uniChannel = new UniChannel(channelName);
                channels.put(channelName, uniChannel);
                return uniChannel;
            }
            return channels.get(channelName);
        }
        return null;
    }
}
