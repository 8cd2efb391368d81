// Stands in for the cloud settings service of the messaging server: the settings of the signed-in
// person (module, key, value, scope) are kept in memory, each update raises the settings version,
// and reads answer from what was saved.
package com.alibaba.wukong.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CloudSettingServer {
    private static final CloudSettingServer INSTANCE = new CloudSettingServer();

    private final Map<String, String[]> settings = new LinkedHashMap<String, String[]>();
    private long version;

    public static CloudSettingServer get() {
        return INSTANCE;
    }

    /** Keeps a setting; answers {module, key, value, scope}. */
    public synchronized String[] update(String module, String key, String value, int scope) {
        if (module == null || key == null) {
            throw new IllegalArgumentException("module and key are required");
        }
        String[] setting = new String[]{module, key, value, String.valueOf(scope)};
        settings.put(module + "\u0001" + key, setting);
        version++;
        return setting;
    }

    /** The setting saved under module and key, or null. */
    public synchronized String[] get(String module, String key) {
        return settings.get(module + "\u0001" + key);
    }

    public synchronized long version() {
        return version;
    }

    /** Every setting kept, as {module, key, value, scope}, in the order first saved. */
    public synchronized java.util.List<String[]> all() {
        return new java.util.ArrayList<String[]>(settings.values());
    }
}
