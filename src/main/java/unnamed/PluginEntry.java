package unnamed;

import com.alibaba.lightapp.runtime.Plugin;

/** A page plug-in made for a service. */
public final class PluginEntry {
    public final String service;
    public final Plugin plugin;

    public PluginEntry(String service, Plugin plugin) {
        this.service = service;
        this.plugin = plugin;
    }
}
