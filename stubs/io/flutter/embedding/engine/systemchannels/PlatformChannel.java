// Stands in for the Flutter engine's platform channel (io.flutter): the channel on which the app answers the Dart
// side's platform requests; nothing in the build makes one.
package io.flutter.embedding.engine.systemchannels;

public class PlatformChannel {
}
