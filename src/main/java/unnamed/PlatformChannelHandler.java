package unnamed;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

/**
 * The one handler of the Flutter engine's platform channel (PlatformChannelHolder makes it). No file
 * tells which of the platform's requests it answers, so it takes on none.
 */
public class PlatformChannelHandler {

    public PlatformChannelHandler(PlatformChannel platformChannel) {
    }
}
