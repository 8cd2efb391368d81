/*
 * Wraps one item node's raw data JSON object, which may be null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class ItemData {
    public JSONObject data;
}
