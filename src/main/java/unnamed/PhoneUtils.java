package unnamed;

import android.text.TextUtils;

/**
 * Phone numbers as names of people.
 */
public class PhoneUtils {
    /** Whether the nick is only the mobile number (a person saved without a name). */
    public static boolean isNickEqualMobile(String nick, String mobile) {
        return !TextUtils.isEmpty(nick) && !TextUtils.isEmpty(mobile)
                && TextUtils.equals(PhoneNumberUtils.formatNumber(nick), PhoneNumberUtils.formatNumber(mobile));
    }

    public static String formatPhone(String mobile) {
        return PhoneNumberHelper.formatDisplayNumber(mobile);
    }
}
