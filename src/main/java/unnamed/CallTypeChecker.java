package unnamed;

/**
 * Menus that keep their own sheet, whatever the call list page switch says.
 */
public class CallTypeChecker {
    /** A menu without a tracking code is one of the sheets shown in place. */
    public static boolean isSpecial(String trackCode) {
        return trackCode == null;
    }
}
