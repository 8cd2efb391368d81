package owt.base.ipc;

/**
 * interface to expose the wrapped object.
 * @param <T> object type to be wrapped.
 */
public interface IPCWrapperInterface<T> {
    /**
     * Returns the object this wrapper stands for.
     */
    T getWrappedObject();
}
