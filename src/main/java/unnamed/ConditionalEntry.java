package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.impl.condition.ConditionCode;

/**
 * A config value that holds only while its condition is met, as the generated registries declare
 * it: alone as an attribute, or as one element of a list.
 */
public final class ConditionalEntry {
    private final Object value;
    private final ConditionCode condition;

    public ConditionalEntry(Object value, ConditionCode condition) {
        this.value = value;
        this.condition = condition;
    }

    public boolean matches(ConditionFunctionCommander commander) {
        return condition == null || condition.execute(commander);
    }

    public Object getValue() {
        return value;
    }
}
