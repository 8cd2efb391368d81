package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Reports a nav bar event of a page (its url, the event and its data) to the runtime's statistics. */
public final class NavEventReporter {

    public static void report(String url, String event, JSONObject data) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("event", event);
        params.put("data", data == null ? "" : data.toString());
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("lightapp", "nav_event", params);
    }
}
