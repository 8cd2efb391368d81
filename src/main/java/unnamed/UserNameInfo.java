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

    public long getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(displayName);
    }

    /** Whether a name to show was found (as isValid). */
    public boolean hasDisplayName() {
        return isValid();
    }

    /** The person named. */
    public long uid;

    /** The name shown first, and a second one beside it (none here). */
    public String primaryName;
    public String secondaryName;

    /** The name of the person of the uid in the conversation (the key) of the org, not known yet. */
    public UserNameInfo(String key, long orgId, long uid) {
        this((String) null);
        this.uid = uid;
    }
}
