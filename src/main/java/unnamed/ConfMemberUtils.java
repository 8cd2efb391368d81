package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;

/** What kind of member of a conference someone is. */
public final class ConfMemberUtils {
    private ConfMemberUtils() {
    }

    /** A room system brought in through the MCU: a member without a person's (numeric) uid. */
    public static boolean isMcuMember(ConfMember member) {
        String uid = member == null ? null : member.getUid();
        return !TextUtils.isEmpty(uid) && !TextUtils.isDigitsOnly(uid);
    }
}
