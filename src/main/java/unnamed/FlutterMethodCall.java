package unnamed;

import io.flutter.plugin.common.MethodCall;

/**
 * A call that Flutter made on a channel, as the channel handlers read it.
 */
public final class FlutterMethodCall {
    private final MethodCall call;

    public FlutterMethodCall(MethodCall call) {
        this.call = call;
    }

    /** The argument under the key; a call whose arguments are no map or JSON object throws. */
    public <T> T get(String key) {
        return call.argument(key);
    }
}
