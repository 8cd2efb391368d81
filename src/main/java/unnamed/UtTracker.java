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

    /** A click on a control (what was clicked) of a page (its spm). */
    public void trackClick(String control, String spm, Map<String, String> params) {
        TrackerManager.getInstance().ctrlClicked(spm, control, params);
    }

    /** An item (control) shown on a page. */
    public void trackExposure(String page, String control, Map<String, String> params) {
        exposureManual(page, control, params);
    }

    /** A click on a post's part: what was clicked, the page, the post and the person involved. */
    public void track(String action, String spm, String pageId, String postId, String userId, String name,
                      String trackingKey, String channel, Map<String, String> eventTracking) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        if (eventTracking != null) {
            params.putAll(eventTracking);
        }
        params.put("spm", spm);
        params.put("postId", postId);
        params.put("userId", userId);
        params.put("name", name);
        params.put("key", trackingKey);
        params.put("channel", channel);
        exposureManual(pageId, action, params);
    }

    public void track(String action, String pageId,
                      com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject post, String trackingKey) {
        track(action, "kankan.category", pageId, post == null ? null : String.valueOf(post.postId),
                post == null ? null : String.valueOf(post.authorId), null, trackingKey, null,
                post == null ? null : post.eventTracking);
    }
}
