/*
 * Receives either a typed result or a failure code with a reason.
 */
package owt.base.ipc;

public interface Callback<T> {
    void onSuccess(T result);
    void onFail(int code, String reason);
}
