package unnamed;

import android.text.TextUtils;

/**
 * The name a member is shown by.
 */
public class UserNameInfo {
    public final String displayName;

    public UserNameInfo(String displayName) {
        this.displayName = displayName;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(displayName);
    }

    /** The person named. */
    public long uid;
}
