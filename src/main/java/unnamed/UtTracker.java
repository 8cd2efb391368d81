package unnamed;

import com.ut.mini.UTAnalytics;

import java.util.Map;

/** Reports the circle's clicks and exposures to the user-tracking SDK. */
public final class UtTracker {
    private static final UtTracker INSTANCE = new UtTracker();

    public static UtTracker getInstance() {
        return INSTANCE;
    }

    /** A hand-made exposure of a page's item (pageName) on a page. */
    public void exposureManual(String page, String pageName, Map<String, String> params) {
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("lastExposure", page + "/" + pageName);
        Logger3.log("circle expose: ", page, pageName, String.valueOf(params));
    }
}
