/*
 * Sends a control-click tracking event built from the JSON string in the map's ut_kvs entry, but
 * only when that JSON has a non-empty ut_key. The key names the click, and the whole parsed
 * object, ut_key included, is passed as its parameters.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class MessageTrackUtils {
    public static void trackMessageClick(Map<String, String> event) {
        if (event == null) {
            return;
        }
        try {
            String ut = event.get("ut_kvs");
            if (!TextUtils.isEmpty(ut)) {
                //先校验key
                JSONObject utObj = FastJsonUtils.parseObject(ut);
                if (utObj != null) {
                    String key = utObj.getString("ut_key");
                    JSONObject vals = JSONObject.parseObject(ut);
                    if (!TextUtils.isEmpty(key)) {
                        //发点击
                        TrackerManager.getTracker().ctrlClicked(key, (Map) vals);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.log("im", "MessageTrackUtils", StringUtils2.concat(new String[]{"[MessageTrackUtils] trackMessageClick exception:", e.getMessage()}));
            // Malformed JSON therefore crashes debug runs but is only logged in any other mode.
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw e;
            }
        }
    }
}
