/*
 * Sends user-tracking events for a shown splash, tagging each with the splash id under sid plus
 * bizType and bizData. trackClick records a control click and trackFlow a custom event on the
 * given page; both skip a null splash and log any exception at debug level instead of throwing.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

import java.util.HashMap;
import java.util.Map;

public final class SplashTracker {
    public static void trackClick(String page, SplashDataObject splashDataObject) {
        // A null splash sends nothing and logs nothing.
        if (splashDataObject == null) {
            return;
        }
        String splashId;
        try {
            Map<String, String> exParams = new HashMap<>();
            splashId = splashDataObject.splashId;
            exParams.put("sid", splashId);
            exParams.put("bizType", splashDataObject.bizType);
            exParams.put("bizData", splashDataObject.bizData);
            TrackerManager.getInstance().ctrlClicked(page, exParams);
            AppLogger.debug("splash",
                    StringUtils2.concat("click tracking, key is ", page, " splashId = ", splashId));
        } catch (Exception e) {
            AppLogger.debug("splash",
                    StringUtils2.concat("click tracking exception, message is ", e.getMessage() ));
        }
    }

    public static void trackFlow(String page, SplashDataObject splashDataObject) {
        if (splashDataObject == null) {
            return;
        }
        String splashId;
        try {
            Map<String, String> exParams = new HashMap<>();
            splashId = splashDataObject.splashId;
            exParams.put("sid", splashId);
            exParams.put("bizType", splashDataObject.bizType);
            exParams.put("bizData", splashDataObject.bizData);
            // Same parameters as trackClick, but sent as a custom event rather than a control
            // click.
            TrackerManager.getInstance().customEvent(page, exParams);
            AppLogger.debug("splash",
                    StringUtils2.concat("flow tracking, key is ", page, " splashId = ", splashId));
        } catch (Exception e) {
            AppLogger.debug("splash",
                    StringUtils2.concat("flow tracking exception, message is ", e.getMessage()));
        }
    }
}
