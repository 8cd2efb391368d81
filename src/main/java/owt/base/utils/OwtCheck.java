package owt.base.utils;

/** Checks of the OWT client, answered by the checker that is set (none: nothing happens). */
public class OwtCheck {
    public interface Checker {
        void check(boolean expression, String errorMessage);
    }

    private static volatile Checker sChecker;

    public static void setChecker(Checker checker) {
        sChecker = checker;
    }

    public static void check(boolean expression, String errorMessage) {
        Checker checker = sChecker;
        if (checker != null) {
            checker.check(expression, errorMessage);
        }
    }
}
