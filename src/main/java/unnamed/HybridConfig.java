package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The web runtime's switches ("hybrid_..."), read from the "hybrid" config module.
 */
public final class HybridConfig {
    private static final HybridConfig INSTANCE = new HybridConfig();

    private HybridConfig() {
    }

    /** The config module syncs itself; the instance only marks the config as in use. */
    public static HybridConfig getInstance() {
        return INSTANCE;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean("hybrid", key, defValue);
    }
}
