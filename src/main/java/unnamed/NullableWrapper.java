package unnamed;

/** A value that may be absent. */
public final class NullableWrapper<T> {
    private final T value;

    private NullableWrapper(T value) {
        this.value = value;
    }

    public static <T> NullableWrapper<T> ofNullable(T value) {
        return new NullableWrapper<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
