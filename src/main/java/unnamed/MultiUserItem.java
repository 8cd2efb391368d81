package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * A person in the grid of a group call's record.
 */
public abstract class MultiUserItem {
    /** The person's profile; null for somebody outside the org. */
    public abstract UserProfileObject getUserProfile();

    public abstract String getName();
}
