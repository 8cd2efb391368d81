package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import java.util.List;

/** The mini apps allowed on the pull-down list: the ids in the "cg_6315x_mini_pull_white_list" config. */
public final class MiniAppWhiteList {

    private MiniAppWhiteList() {
    }

    public static boolean isInWhiteList(App app) {
        if (app == null || app.getAppId() == null) {
            return false;
        }
        String json = GaeaConfigInterface.getInstance().getString("lightapp", "cg_6315x_mini_pull_white_list", "");
        List<String> ids = FastJsonUtils.parseArrayAs(json, String.class);
        return ids != null && ids.contains(app.getAppId());
    }
}
