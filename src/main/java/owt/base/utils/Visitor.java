package owt.base.utils;

/** Visits items one by one. */
public interface Visitor<T> {
    void visit(T t);
}
