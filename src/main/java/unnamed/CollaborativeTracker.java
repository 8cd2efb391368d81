package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what the shared-document page does with its document (opened, loaded, refreshed,
 * closed) to the meeting's document-sharing page analytics.
 */
public class CollaborativeTracker {
    private static final String PAGE = "a21hs.b21217372";
    private static final CollaborativeTracker INSTANCE = new CollaborativeTracker();

    public static CollaborativeTracker getInstance() {
        return INSTANCE;
    }

    public void onCollaWebviewOpen(String url) {
        track("colla_webview_open", url, null);
    }

    public void onCollaWebviewClose(String url) {
        track("colla_webview_close", url, null);
    }

    public void onCollaWebviewLoad(String url, boolean fromFollow) {
        track("colla_webview_load", url, String.valueOf(fromFollow));
    }

    public void onCollaWebviewRefresh(String url) {
        track("colla_webview_refresh", url, null);
    }

    private void track(String event, String url, String fromFollow) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url == null ? "" : url);
        if (fromFollow != null) {
            params.put("from_follow", fromFollow);
        }
        ClickTracker.trackClickWithSpm(PAGE, event, params);
    }
}
