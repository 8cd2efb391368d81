package unnamed;

/** The limits of a reply's quote. */
public final class ReplyLimits {
    /** The longest text a reply quotes, in characters (the menu's own example: 500). */
    private static final int MAX_LENGTH = 500;

    private ReplyLimits() {
    }

    public static int getMaxLength() {
        return MAX_LENGTH;
    }
}
