package unnamed;

/**
 * The answer of a local query: its result, or the code and reason it failed.
 */
public interface SimpleCallback {
    void onSuccess(Object result);

    void onException(String code, String reason);
}
