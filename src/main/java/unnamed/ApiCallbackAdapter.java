package unnamed;

/**
 * A callback of any answer type for the pay code's steps: its subclasses take the answer and the
 * error they need; progress is ignored.
 */
@SuppressWarnings("rawtypes")
public abstract class ApiCallbackAdapter extends ApiCallback2 {
}
