package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * A user of the program in the grid of a group call's record.
 */
public class UserProfileItem extends MultiUserItem {
    private final UserProfileObject profile;

    public UserProfileItem(UserProfileObject profile) {
        this.profile = profile;
    }

    @Override
    public UserProfileObject getUserProfile() {
        return profile;
    }

    @Override
    public String getName() {
        return TextUtils.isEmpty(profile.alias) ? profile.nick : profile.alias;
    }
}
