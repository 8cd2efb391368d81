/*
 * Maps action names to the plugin classes that ActionDispatcher creates; only "echo" is
 * registered, to EchoPlugin.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class PluginRegistry3 {
    ConcurrentHashMap<String, Class<? extends UniPlugin>> classes;

    public PluginRegistry3() {
        this.classes = new ConcurrentHashMap<>();
        this.classes.put("echo", EchoPlugin.class);
    }
}
