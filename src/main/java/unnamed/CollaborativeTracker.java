package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what the shared-document page does with its document (opened, loaded, refreshed,
 * closed), and the flash sharing's requests, pushes and state changes, to the meeting's
 * document-sharing page analytics.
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

    public void onCollaRecvPush(String flashSharingId, String namespace, String eventName, String type, String fileId, String spaceId, String url) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("namespace", namespace);
        params.put("event", eventName);
        track("colla_recv_push", params);
    }

    public void onCollaJoinRequest(String flashSharingId) {
        track("colla_join_request", content(flashSharingId, null, null, null, null));
    }

    public void onCollaJoinResult(String flashSharingId, String type, String fileId, String spaceId, String url, String sharerUid, boolean success, String error) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("sharer_uid", sharerUid);
        result(params, success, error);
        track("colla_join_result", params);
    }

    public void onCollaBeginShareRequest(String type, String fileId, String spaceId, String url, boolean restart) {
        Map<String, String> params = content(null, type, fileId, spaceId, url);
        params.put("restart", String.valueOf(restart));
        track("colla_begin_share_request", params);
    }

    public void onCollaBeginShareResult(String flashSharingId, String type, String fileId, String spaceId, String url, boolean restart, boolean success, String error) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("restart", String.valueOf(restart));
        result(params, success, error);
        track("colla_begin_share_result", params);
    }

    /** fromShared: the viewer had not browsed away from what the sharer showed. */
    public void onCollaBecomePresenterReqeust(String flashSharingId, String uid, boolean fromShared, String type, String fileId, String spaceId, String url) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("uid", uid);
        params.put("from_shared", String.valueOf(fromShared));
        track("colla_become_presenter_request", params);
    }

    public void onCollaBecomePresenterResult(String flashSharingId, String uid, boolean fromShared, String type, String fileId, String spaceId, String url, String roomId, boolean success, String error) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("uid", uid);
        params.put("from_shared", String.valueOf(fromShared));
        params.put("room_id", roomId);
        result(params, success, error);
        track("colla_become_presenter_result", params);
    }

    public void onCollaStateChanged(String lastFlashSharingId, String flashSharingId, String oldState, String newState) {
        Map<String, String> params = content(flashSharingId, null, null, null, null);
        params.put("last_flash_sharing_id", lastFlashSharingId);
        params.put("old_state", oldState);
        params.put("new_state", newState);
        track("colla_state_changed", params);
    }

    public void onCollaStopShare(String flashSharingId, boolean selfSharing) {
        Map<String, String> params = content(flashSharingId, null, null, null, null);
        params.put("self_sharing", String.valueOf(selfSharing));
        track("colla_stop_share", params);
    }

    public void onCollaGoBack(String flashSharingId, boolean selfSharing) {
        Map<String, String> params = content(flashSharingId, null, null, null, null);
        params.put("self_sharing", String.valueOf(selfSharing));
        track("colla_go_back", params);
    }

    public void onCollaApplyForceFollow(String flashSharingId, String type, String fileId, String spaceId, String url, boolean forceFollow) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("force_follow", String.valueOf(forceFollow));
        track("colla_apply_force_follow", params);
    }

    public void onCollaLoadContent(String flashSharingId, boolean selfSharing, String type, String fileId, String spaceId, String roomId, String url) {
        Map<String, String> params = content(flashSharingId, type, fileId, spaceId, url);
        params.put("self_sharing", String.valueOf(selfSharing));
        params.put("room_id", roomId);
        track("colla_load_content", params);
    }

    /** source: what told of it (the viewer's tap, a link opened, the page). */
    public void onCollaFollowStateChanged(String presenterUid, String source, boolean following, String flashSharingId) {
        Map<String, String> params = content(flashSharingId, null, null, null, null);
        params.put("presenter_uid", presenterUid);
        params.put("source", source);
        params.put("following", String.valueOf(following));
        track("colla_follow_state_changed", params);
    }

    private static Map<String, String> content(String flashSharingId, String type, String fileId, String spaceId, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("flash_sharing_id", flashSharingId == null ? "" : flashSharingId);
        if (type != null) {
            params.put("type", type);
            params.put("file_id", fileId);
            params.put("space_id", spaceId);
            params.put("url", url);
        }
        return params;
    }

    private static void result(Map<String, String> params, boolean success, String error) {
        params.put("success", String.valueOf(success));
        params.put("error", error);
    }

    private void track(String event, Map<String, String> params) {
        ClickTracker.trackClickWithSpm(PAGE, event, params);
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
