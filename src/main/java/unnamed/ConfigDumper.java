package unnamed;

import java.io.File;

/**
 * The last dump of the config engine's values: the file written and its path.
 */
public final class ConfigDumper {
    private static final ConfigDumper INSTANCE = new ConfigDumper();
    public File config;
    public String path;

    public static ConfigDumper getInstance() {
        return INSTANCE;
    }
}
