package unnamed;

/** A value of a serialized object that is worked out only when it is read. */
public interface LazyValue {
    Object get();
}
