package unnamed;

import com.alibaba.wukong.Callback;

/** A live call's answer: success or failure; progress is not reported. */
public abstract class LiveCallback<T> implements Callback<T> {
    @Override
    public void onProgress(T data, int progress) {
    }
}
