package owt.base.utils;

/** Holds one value that a callee fills in or reuses across calls. */
public class ObjectHolder<T> {
    public T value;
}
