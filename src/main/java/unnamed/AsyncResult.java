package unnamed;

/** A result delivered later: success with its data, or failure. */
public class AsyncResult<T> {
    public boolean success;
    public T data;
}
