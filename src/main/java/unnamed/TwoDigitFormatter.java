/*
 * Adds a leading zero to values 0 through 9 only: 7 gives "07", 12 gives "12", and -3 gives "-3".
 */
package unnamed;

public final class TwoDigitFormatter {
    public static String formatTwoDigits(long value) {
        return (value < 0 || value >= 10) ? String.valueOf(value) : StringUtils2.concat(new String[]{"0", String.valueOf(value)});
    }
}
