package unnamed;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * The status (a short "what I'm doing" line) a name card shows: the signed-in person's own, or the
 * one a profile carries.
 */
public final class PersonStatusResolver {
    private PersonStatusResolver() {
    }

    public static PersonStatusObject forSelf() {
        return forProfile(AccountManager2.getInstance().getCurrentUser());
    }

    public static PersonStatusObject forProfile(UserProfileExtensionObject profile) {
        return profile == null ? null : profile.personStatus;
    }
}
