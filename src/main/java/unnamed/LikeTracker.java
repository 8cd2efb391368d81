package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.Map;

/** Reports likes and unlikes of the circle's posts. */
public final class LikeTracker {
    private static final LikeTracker INSTANCE = new LikeTracker();

    public static LikeTracker getInstance() {
        return INSTANCE;
    }

    public void trackLike(String action, String pageName, ContentObject post, Map<String, String> params) {
        UtTracker.getInstance().exposureManual(pageName, action, params);
    }
}
