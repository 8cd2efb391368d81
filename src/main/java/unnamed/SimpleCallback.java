package unnamed;

import com.alibaba.wukong.Callback;

/**
 * A callback that hears only the answer: its result, or the code and reason it failed; progress is ignored.
 */
public abstract class SimpleCallback<T> implements Callback<T> {
    @Override
    public void onProgress(T data, int progress) {
    }
}
