package owt.base;

/** Checks of the OWT client: DCHECK fails loudly, RCHECK rejects a null argument. */
public final class CheckCondition {
    public static void DCHECK(Object object) {
        DCHECK(object != null);
    }

    public static void DCHECK(boolean condition) {
        if (!condition) {
            throw new RuntimeException("DCHECK failed");
        }
    }

    public static void RCHECK(Object object) {
        if (object == null) {
            throw new NullPointerException("RCHECK failed");
        }
    }
}
