package unnamed;

/**
 * A config kept under a key, with the keys of its local and backup copies; each subclass turns
 * the models it is given into items.
 */
public abstract class AbsConfig {
    protected final String key;
    protected final String localKey;
    protected final String backupKey;

    public AbsConfig(String key, String localKey, String backupKey) {
        this.key = key;
        this.localKey = localKey;
        this.backupKey = backupKey;
    }

    /** The item for the model; null when the model can't make one. */
    public abstract ConfigItem convert(Object item);

    /** One item of the config: its key and id. */
    public static class ConfigItem<T> {
        public String key;
        public String id;
    }
}
