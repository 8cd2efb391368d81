package unnamed;

/** A callback that takes the answer only: errors and progress are ignored (as {@link ApiCallback2}). */
public abstract class AbstractCallback<T> extends ApiCallback2<T> {
}
