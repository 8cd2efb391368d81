package unnamed;

/** Casts that answer null where the value is not of the type asked for. */
public final class ActivityHelper3 {
    private ActivityHelper3() {
    }

    public static <T> T safeCast(Object value, Class<T> type) {
        return type != null && type.isInstance(value) ? type.cast(value) : null;
    }

    /** The activity of the given type that context belongs to, or null. */
    public static <T> T findActivity(android.content.Context context, Class<T> type) {
        return safeCast(ActivityUtils2.findActivity(context), type);
    }
}
