package unnamed;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

/**
 * The one handler of the Flutter engine's platform channel (PlatformChannelHolder makes it): it keeps
 * the channel it was made for.
 */
public class PlatformChannelHandler {
    public final PlatformChannel platformChannel;

    public PlatformChannelHandler(PlatformChannel platformChannel) {
        this.platformChannel = platformChannel;
    }
}
