// Stands in for the UC web engine's setup task: the options the program sets before the engine's
// core is set up (core file, update url, download checker), kept by key. No engine is set up here.
package com.uc.webview.export.utility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SetupTask {
    private final Map<String, Object> options = new ConcurrentHashMap<>();

    /** Sets an option (a null value removes it) and gives the task back, so calls chain. */
    public Object setup(String key, Object value) {
        if (key != null) {
            if (value == null) {
                options.remove(key);
            } else {
                options.put(key, value);
            }
        }
        return this;
    }
}
