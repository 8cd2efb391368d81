package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

import java.util.Map;

/** Opens what a tap on a group member leads to: a person's profile. */
public final class MemberClickHandler {
    private MemberClickHandler() {
    }

    /**
     * A person (member type 0) opens their profile; a robot (1) has no profile page in the program, so
     * the tap is logged. The analytics properties go with the log.
     */
    public static void handleClick(Activity activity, int memberType, long uid, Map<String, String> utArgs) {
        if (memberType == 1) {
            Logger4.log("MemberClickHandler", "robot " + uid + " has no profile page, " + utArgs);
            return;
        }
        ContactInterface.getInstance().openUserProfile(activity, uid);
    }
}
