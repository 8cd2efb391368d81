package unnamed;

import android.net.Uri;

/** The help pages of finding a password. */
public final class PasswordHelpUrls {
    private PasswordHelpUrls() {
    }

    /** The page to find the password of the account another way than the channel tried. */
    public static String buildOtherWayUrl(String account, String channel) {
        return Uri.parse("https://qr.dingtalk.com/page/find_pwd_other_way.html").buildUpon()
                .appendQueryParameter("account", account)
                .appendQueryParameter("channel", channel).build().toString();
    }
}
