package unnamed;

import android.view.View;

import org.json.JSONObject;

import java.util.Map;

/**
 * Whether a panel's item shows, from the editor's properties: the editor reports a property it
 * cannot apply where the caret is as a JSON null, and its item is then hidden.
 */
public final class ToolPropertyUtils {
    /** The editor has not reported the property: the item stays as it is. */
    public static final int VISIBILITY_UNKNOWN = -1;

    private ToolPropertyUtils() {
    }

    public static int getVisibility(String key, Map<String, Object> data) {
        if (data == null || key == null || !data.containsKey(key)) {
            return VISIBILITY_UNKNOWN;
        }
        Object value = data.get(key);
        return value == null || value == JSONObject.NULL ? View.GONE : View.VISIBLE;
    }
}
