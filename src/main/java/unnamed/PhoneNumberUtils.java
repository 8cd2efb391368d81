package unnamed;

import android.text.TextUtils;

/**
 * Phone numbers as the meeting part shows, logs and dials them.
 */
public class PhoneNumberUtils {
    /** The number without spaces, dashes and brackets. */
    public static String formatNumber(String number) {
        return number == null ? null : number.replaceAll("[\\s\\-()]", "");
    }

    /** A number dialled with a country code other than China's. */
    public static boolean isInternationalNumber(String number) {
        String n = formatNumber(number);
        if (TextUtils.isEmpty(n)) {
            return false;
        }
        return (n.startsWith("+") && !n.startsWith("+86")) || (n.startsWith("00") && !n.startsWith("0086"));
    }

    /** The number for logs: all but its first three and last four digits starred. */
    public static String maskNumber(String number) {
        if (number == null || number.length() <= 7) {
            return number;
        }
        StringBuilder masked = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < number.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }
}
