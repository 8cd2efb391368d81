package unnamed;

import com.alibaba.wukong.Callback;

/** A callback that takes the answer and the error, and ignores progress. */
public abstract class ApiCallback2<T> implements Callback<T> {

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(T data, int progress) {
    }
}
