package unnamed;

import android.text.TextUtils;

/** The name a mail receiver is shown by: the display name given, else the e-mail's part before the "@". */
public final class NickNameBuilder {

    private NickNameBuilder() {
    }

    public static String build(String email, String displayName) {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }
}
