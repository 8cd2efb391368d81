package owt.base.utils;

/** Tells whether an item is kept. */
public interface Filter<T> {
    boolean filter(T t);
}
