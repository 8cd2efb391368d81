package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Reports a web page's event (its bar clicks, ...) to the statistics, with the app it came from. */
public final class ReportUtil {

    private ReportUtil() {
    }

    public static void report(String appId, String event, JSONObject data) {
        Map<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(appId)) {
            args.put("appId", appId);
        }
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                args.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("lightapp", event, args);
    }
}
