package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each start of a document share in a meeting and its result to the meeting's
 * document-sharing page analytics.
 */
public class CollaborativeShareMonitor {
    private static final CollaborativeShareMonitor INSTANCE = new CollaborativeShareMonitor();

    public static CollaborativeShareMonitor getInstance() {
        return INSTANCE;
    }

    public void onCollaBeginShareRequest(String type, String fileId, String spaceId, String url, boolean sharing) {
        ClickTracker.trackClickWithSpm("a21hs.b21217372", "colla_begin_share_request", params(type, fileId, spaceId, url, sharing));
    }

    public void onCollaBeginShareResult(String traceId, String type, String fileId, String spaceId, String url, boolean sharing, boolean success, String error) {
        Map<String, String> params = params(type, fileId, spaceId, url, sharing);
        params.put("trace_id", traceId);
        params.put("success", String.valueOf(success));
        params.put("error", error);
        ClickTracker.trackClickWithSpm("a21hs.b21217372", "colla_begin_share_result", params);
    }

    private static Map<String, String> params(String type, String fileId, String spaceId, String url, boolean sharing) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("file_id", fileId);
        params.put("space_id", spaceId);
        params.put("url", url);
        params.put("sharing", String.valueOf(sharing));
        return params;
    }
}
