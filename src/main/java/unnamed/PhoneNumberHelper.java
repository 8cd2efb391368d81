package unnamed;

/**
 * Phone numbers of calls: as logged, dialled and shown.
 */
public class PhoneNumberHelper {
    /** The number as it is logged: its middle digits starred. */
    public static String normalize(String number) {
        return PhoneNumberUtils.maskNumber(PhoneNumberUtils.formatNumber(number));
    }

    /** The number without separators and without China's country code. */
    public static String formatNumber(String number) {
        String n = PhoneNumberUtils.formatNumber(number);
        if (n == null) {
            return null;
        }
        if (n.startsWith("+86")) {
            return n.substring(3);
        }
        return n.startsWith("0086") ? n.substring(4) : n;
    }

    /** The number to dial: without separators. */
    public static String normalizePhone(String number) {
        return PhoneNumberUtils.formatNumber(number);
    }

    /** The number as shown: without China's country code. */
    public static String formatDisplayNumber(String number) {
        return formatNumber(number);
    }

    /** Whether the two texts are the same phone number, written either way. */
    public static boolean isSameNumber(String a, String b) {
        String x = formatNumber(a);
        return x != null && !x.isEmpty() && x.equals(formatNumber(b));
    }
}
