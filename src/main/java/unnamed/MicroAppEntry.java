package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

/**
 * An "add app" entry of one of the org's micro apps: its icon and name; a click opens the app.
 */
public class MicroAppEntry extends ChatEntryBase {

    public MicroAppEntry(Activity activity, IChatMsgView chatMsgView, MicroAPPObject app) {
        super(activity, chatMsgView, "micro_app_" + app.appId, app.icon, app.name,
                "dingtalk://dingtalkclient/action/open_micro_app?appId=" + app.appId + "&corpId=${corpId}");
    }
}
