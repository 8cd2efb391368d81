package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The configs that extension points get at run time, by config id.
 */
public class ExtensionConfigs {
    public static final ExtensionConfigs instance = new ExtensionConfigs();

    public final Map<String, RawConfig> configs = Collections.synchronizedMap(new HashMap<String, RawConfig>());

    public static ExtensionConfigs getInstance() {
        return instance;
    }
}
