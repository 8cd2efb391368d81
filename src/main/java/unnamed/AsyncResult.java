package unnamed;

/**
 * The outcome of work that finishes later: whether it succeeded and its data.
 */
public class AsyncResult<T> {
    public boolean success;
    public T data;
}
