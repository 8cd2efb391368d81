package unnamed;

/** The multitask portal, where a page can be put aside (the "dokodemo" portal). */
public final class MultitaskHelper {

    private MultitaskHelper() {
    }

    public static boolean isEnabled() {
        return DokodemoDoorUtil.isDokodemoEnabled();
    }
}
