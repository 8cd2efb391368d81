/*
 * Wraps one item node's raw style JSON object, which may be null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class ItemStyle {
    public JSONObject style;
}
