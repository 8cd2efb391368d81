package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

/**
 * Calls through the phone's own dialer, or, for a person without a number, through the meeting module.
 */
public final class SysCallLauncher {
    private SysCallLauncher() {
    }

    /**
     * Calls the mobile of the person (uid, name) on the phone's own line; the system chooses the SIM. With saveMobile
     * the number (and its state code) is first kept as the person's, as the business calls keep it.
     */
    public static void makeSysCall(Activity activity, long uid, String name, String stateCode, String mobile, boolean saveMobile) {
        if (activity == null || android.text.TextUtils.isEmpty(mobile)) {
            return;
        }
        AppLogger.log("tele_conf", "SysCallLauncher", "sys call " + uid + " " + name);
        if (saveMobile && uid > 0) {
            com.alibaba.android.teleconf.operation.TeleConfPhoneHelper.getInstance().saveMobileNumberAsync(uid, stateCode, mobile);
        }
        SubscriptionHelper.makeCall(activity, mobile, -1);
    }

    /** A call to the person through the meeting module. */
    public static void startCall(Activity activity, UserIdentityObject user, TelQuickStartSource source) {
        CallLauncher.getInstance().startCall(activity, user, source);
    }
}
