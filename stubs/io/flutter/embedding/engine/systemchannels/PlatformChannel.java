// Stands in for the Flutter engine's platform channel (io.flutter): the method channel "flutter/platform"
// on the engine's Dart executor, on which the app answers the Dart side's platform requests.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class PlatformChannel {
    public final MethodChannel channel;

    public PlatformChannel(DartExecutor dartExecutor) {
        this.channel = new MethodChannel(dartExecutor, "flutter/platform");
    }
}
