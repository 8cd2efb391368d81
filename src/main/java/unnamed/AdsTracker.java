package unnamed;

import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;

import java.util.HashMap;
import java.util.Map;

/** The ads module's statistics: red dots shown and one-time positions consumed. */
public final class AdsTracker {
    private AdsTracker() {
    }

    public static void trackReddotShow(String widgetId, AdsPositionObject object) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("widgetId", widgetId);
        args.put("adsPositionId", object.id);
        args.put("adsId", object.adsId);
        if (object.extension != null) {
            args.putAll(object.extension);
        }
        TrackerManager.getInstance().ctrlClicked("ads_reddot_show", args);
    }

    public static void trackOneTimeConsume(String widgetId, String adsPositionId, String adsId, String event, String reason) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("widgetId", widgetId);
        args.put("adsPositionId", adsPositionId);
        args.put("adsId", adsId);
        if (reason != null) {
            args.put("reason", reason);
        }
        TrackerManager.getInstance().ctrlClicked(event, args);
    }
}
