package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

/**
 * The values of a configured plug-in's slots: those of its raw config, answered as SortIndexDefaults
 * answers them for the other configured plug-ins.
 */
public final class SlotValueResolver {
    private SlotValueResolver() {
    }

    /** The commander that answers the conditions of the plug-in's "sort" slot. */
    public static ConditionFunctionCommander defaultSortIndex(Object owner) {
        return SortIndexDefaults.getDefault(owner);
    }

    /** The slot's string in the plug-in's raw config; null without a config. */
    public static String resolveString(RawConfig rawConfig, String key, Object owner) {
        return SortIndexDefaults.getString(rawConfig, key, owner);
    }
}
