package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.data.ExternalUserObject;

/**
 * Somebody outside the org in the grid of a group call's record: a name or a number.
 */
public class ExternalUserItem extends MultiUserItem {
    private final ExternalUserObject user;

    public ExternalUserItem(ExternalUserObject user) {
        this.user = user;
    }

    @Override
    public UserProfileObject getUserProfile() {
        return null;
    }

    @Override
    public String getName() {
        return TextUtils.isEmpty(user.name) ? PhoneNumberHelper.formatDisplayNumber(user.phoneNum) : user.name;
    }
}
