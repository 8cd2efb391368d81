package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;

/** Remembers what the work tab showed last, so it opens there again. */
public final class OALocalCache {
    private static OALoadModel model;

    public static synchronized OALoadModel loadModel(Context context) {
        return model;
    }

    public static synchronized void saveOrgId(long orgId) {
        model = new OALoadModel();
        model.oaType = 1;
        model.orgId = orgId;
    }

    public static synchronized void saveShortcut(ShortcutObject shortcut) {
        model = new OALoadModel();
        model.oaType = 2;
        model.orgId = shortcut.orgId;
        model.shortcutObject = shortcut;
    }

    public static synchronized void saveUserSpace(UserSpaceObject userSpace) {
        model = new OALoadModel();
        model.oaType = 3;
        model.orgId = -1;
        OADataManager.getInstance().setUserSpaceModel(userSpace);
    }
}
