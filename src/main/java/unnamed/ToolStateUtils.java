package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * The state of a panel's control from the editor's properties: the editor reports a property it
 * cannot apply where the caret is as a JSON null.
 */
public final class ToolStateUtils {
    /** The editor has not reported the property: the control stays as it is. */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 2;

    private ToolStateUtils() {
    }

    public static int getState(String key, Map<String, Object> properties) {
        if (properties == null || key == null || !properties.containsKey(key)) {
            return STATE_UNKNOWN;
        }
        Object value = properties.get(key);
        return value == null || value == JSONObject.NULL ? STATE_DISABLED : STATE_ENABLED;
    }
}
