/*
 * Holds one PlatformChannelHandler, created on the first getInstance call with double-checked
 * locking. The platformChannel given to any later call is ignored, and the first handler is
 * returned.
 */
package unnamed;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformChannelHolder {
    private volatile static PlatformChannelHandler instance = null;

    private PlatformChannelHolder() {
    }

    public static PlatformChannelHandler getInstance(PlatformChannel platformChannel) {
        if (instance == null) {
            synchronized (PlatformChannelHolder.class) {
                if (instance == null) {
                    instance = new PlatformChannelHandler(platformChannel);
                }
            }
        }
        return instance;
    }
}
