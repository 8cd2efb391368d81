package unnamed;

import android.text.TextUtils;

/** Checks of mail addresses against the signed-in mail account. */
public final class MailAddressUtils {

    private MailAddressUtils() {
    }

    /** An address of another domain than the current mail account's (no account: every address is external). */
    public static boolean isExternalAddress(String address) {
        String account = AlimeiSDKProxy.getCurrentAccountName();
        String domain = domainOf(address);
        return domain == null || !domain.equalsIgnoreCase(domainOf(account));
    }

    private static String domainOf(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        int at = address.lastIndexOf('@');
        return at < 0 ? null : address.substring(at + 1);
    }
}
