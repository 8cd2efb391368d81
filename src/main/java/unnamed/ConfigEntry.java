package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One config of the generated registries: its id, the name its plug-in is registered under and
 * its attributes. A string value starting with "$" names another config id (or a resource), and is
 * given without the "$"; a {@link ConditionalEntry} counts only while its condition holds. A list
 * attribute read as one value gives its first element that holds.
 */
public final class ConfigEntry implements RawConfig {
    private final String id;
    private final String pluginName;
    private final Map<String, Object> attrs;
    private final ConfigAction action;

    public ConfigEntry(String id, String pluginName, Map<String, Object> attrs) {
        this(id, pluginName, attrs, null);
    }

    /** A config laid over another one, with how it is laid over it (null: the default). */
    public ConfigEntry(String id, String pluginName, Map<String, Object> attrs, ConfigAction action) {
        this.id = id;
        this.pluginName = pluginName;
        this.attrs = attrs == null ? Collections.<String, Object>emptyMap() : attrs;
        this.action = action;
    }

    private static Object resolve(Object value, ConditionFunctionCommander commander) {
        if (value instanceof ConditionalEntry) {
            ConditionalEntry entry = (ConditionalEntry) value;
            return entry.matches(commander) ? resolve(entry.getValue(), commander) : null;
        }
        if (value instanceof String && ((String) value).startsWith("$")) {
            return ((String) value).substring(1);
        }
        return value;
    }

    private List<Object> list(String key, ConditionFunctionCommander commander) {
        Object value = attrs.get(key);
        if (value == null) {
            return null;
        }
        List<Object> values = new ArrayList<Object>();
        for (Object element : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
            Object resolved = resolve(element, commander);
            if (resolved != null) {
                values.add(resolved);
            }
        }
        return values;
    }

    private Object single(String key, ConditionFunctionCommander commander) {
        List<Object> values = list(key, commander);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private Number number(String key, ConditionFunctionCommander commander) {
        Object value = single(key, commander);
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return value == null ? null : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> typed(String key, ConditionFunctionCommander commander, Class<T> type) {
        List<Object> values = list(key, commander);
        if (values == null) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        for (Object value : values) {
            if (type == String.class) {
                result.add((T) value.toString());
            } else if (type == Boolean.class) {
                result.add((T) Boolean.valueOf(value.toString()));
            } else if (value instanceof Number) {
                Number n = (Number) value;
                result.add((T) (type == Integer.class ? Integer.valueOf(n.intValue())
                        : type == Long.class ? (Object) Long.valueOf(n.longValue()) : Double.valueOf(n.doubleValue())));
            }
        }
        return result;
    }

    @Override
    public String getString(String key, ConditionFunctionCommander commander) {
        Object value = single(key, commander);
        return value == null ? null : value.toString();
    }

    @Override
    public Boolean getBoolean(String key, ConditionFunctionCommander commander) {
        Object value = single(key, commander);
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    @Override
    public Integer getInt(String key, ConditionFunctionCommander commander) {
        Number value = number(key, commander);
        return value == null ? null : value.intValue();
    }

    @Override
    public Long getLong(String key, ConditionFunctionCommander commander) {
        Number value = number(key, commander);
        return value == null ? null : value.longValue();
    }

    @Override
    public Double getDouble(String key, ConditionFunctionCommander commander) {
        Number value = number(key, commander);
        return value == null ? null : value.doubleValue();
    }

    @Override
    public List<String> getStringArray(String key, ConditionFunctionCommander commander) {
        return typed(key, commander, String.class);
    }

    @Override
    public List<Boolean> getBooleanArray(String key, ConditionFunctionCommander commander) {
        return typed(key, commander, Boolean.class);
    }

    @Override
    public List<Integer> getIntArray(String key, ConditionFunctionCommander commander) {
        return typed(key, commander, Integer.class);
    }

    @Override
    public List<Long> getLongArray(String key, ConditionFunctionCommander commander) {
        return typed(key, commander, Long.class);
    }

    @Override
    public List<Double> getDoubleArray(String key, ConditionFunctionCommander commander) {
        return typed(key, commander, Double.class);
    }

    @Override
    public String getId() {
        return id;
    }

    /** The name the plug-in is registered under; the config manager knows its class. */
    @Override
    public String getClassName() {
        return pluginName;
    }

    @Override
    public boolean hasKey(String key) {
        return attrs.containsKey(key);
    }

    @Override
    public ConfigAction getAction() {
        return action;
    }

    @Override
    public ConfigAction getKeyAction(String key) {
        return null;
    }
}
