// Stands in for the Flutter engine's messenger (io.flutter): the channels' handlers set on the engine
// side by channel name. The stand-in carries method calls as objects (no message codec).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
