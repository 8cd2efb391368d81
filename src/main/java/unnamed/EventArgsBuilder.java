package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Event arguments from key, value pairs.
 */
public class EventArgsBuilder {

    /** The search entry a click's log names. */
    public static int getSearchEntry(com.alibaba.android.search.model.SearchClickLogModel logModel) {
        return logModel != null ? logModel.entry : 0;
    }

    public static Map<String, String> build(Object... keyValues) {
        Map<String, String> args = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            args.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return args;
    }
}
