package unnamed;

import android.text.TextUtils;

/**
 * The name a member is shown by.
 */
public class UserNameInfo {
    public final String displayName;
    /** The same name, as the emotion nick lookup reads it. */
    public final String name;

    public UserNameInfo(String displayName) {
        this.displayName = displayName;
        this.name = displayName;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(displayName);
    }
}
