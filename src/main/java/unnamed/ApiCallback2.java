package unnamed;

import com.alibaba.wukong.Callback;

/** A callback that takes the answer and the error, and ignores progress. */
public abstract class ApiCallback2 implements Callback<Object> {

    @Override
    public void onProgress(Object data, int progress) {
    }
}
