package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The context and config provider the config service was given; a reload drops the cached values so
 * they are read again from the engine.
 */
public final class GaeaConfigHolder {
    public static Context context;
    public static ConfigProvider config;

    public static void reload() {
        ConfigCache.clear();
    }

    /** Writes the engine's values, one "key=value" line each, to a file for the dump. */
    public static void prepareDump() {
        if (context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "gaea_config");
        try (FileWriter writer = new FileWriter(file)) {
            for (Map.Entry<String, String> entry : new TreeMap<>(GaeaEngine.VALUES).entrySet()) {
                writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
            }
        } catch (IOException e) {
            DebugLogger.log("gaea_config", "dump failed: " + e);
            return;
        }
        ConfigDumper.getInstance().config = file;
        ConfigDumper.getInstance().path = file.getAbsolutePath();
    }
}
