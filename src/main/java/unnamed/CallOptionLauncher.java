package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.telebase.TelConfInterface;

/**
 * Calls a person by their phone number.
 */
public class CallOptionLauncher {
    /** Calls the number of the user (uid 0 for a number only) through the meeting module. */
    public static void launch(Activity activity, long uid, String name, String mediaId, String phone, boolean direct) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.nick = name;
        user.mediaId = mediaId;
        user.mobile = phone;
        user.source = 1;
        TelConfInterface.getInstance().startCallToUser(activity, user);
    }
}
