// Stand-in for the Flutter engine's event dispatch to its pages, which can't be had: there is no Dart
// side here, so an event dispatched reaches no page.
package unnamed;

import org.json.JSONObject;

public final class FlutterManager {
    private static final FlutterManager INSTANCE = new FlutterManager();

    public static FlutterManager getInstance() {
        return INSTANCE;
    }

    public void dispatchEvent(String event, JSONObject data) {
    }
}
