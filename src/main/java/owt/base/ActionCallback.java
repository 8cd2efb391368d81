/*
 * Callback contract reporting an asynchronous operation's result or an OwtError.
 */
package owt.base;

public interface ActionCallback<T> {

	void onSuccess(T result);

	void onFailure(OwtError error);

}
