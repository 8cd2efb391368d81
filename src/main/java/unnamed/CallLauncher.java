package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.util.List;

/**
 * Starts calls through the meeting module.
 */
public class CallLauncher {
    private static final CallLauncher INSTANCE = new CallLauncher();

    public static CallLauncher getInstance() {
        return INSTANCE;
    }

    public void startCall(Activity activity, UserIdentityObject user, TelQuickStartSource source) {
        TelConfInterface.getInstance().startCallToUser(activity, user);
    }

    public void startGroupCall(Activity activity, List<UserIdentityObject> users, TelQuickStartSource source) {
        TelConfInterface.getInstance().startConfWithUsers(activity, users);
    }

    /** A business call to the person's mobile over the org's business number, through the meeting module. */
    public static void makeBizCall(android.content.Context context, UserIdentityObject user, String mobile,
            com.alibaba.dingtalk.telebase.models.TelBizNumInfo bizNumInfo, TelQuickStartSource source) {
        AppLogger.log("tele_conf", "CallLauncher", "biz call " + (user == null ? 0 : user.uid) + " " + mobile);
        TelConfInterface.getInstance().callBizNumber(context, user == null ? 0L : user.uid, bizNumInfo);
    }

    /** A call to a VIP contact over the line of the org (corp id) they are VIP of. */
    public void startCorpCall(Activity activity, String corpId, long uid, TelQuickStartSource source) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        AppLogger.log("tele_conf", "CallLauncher", "corp call " + corpId + " " + uid);
        TelConfInterface.getInstance().startCallToUser(activity, user);
    }
}
