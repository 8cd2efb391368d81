package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;

/**
 * Defaults of the config framework.
 */
public class ConfigDefaults {
    /**
     * The action of a config that names none: it replaces what it is laid over.
     */
    public static final ConfigAction defaultAction = ConfigAction.OVERRIDE;
}
