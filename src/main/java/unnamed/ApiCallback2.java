package unnamed;

import com.alibaba.wukong.Callback;

/** A callback that takes the answer and the error, and ignores progress. */
@SuppressWarnings("rawtypes")
public abstract class ApiCallback2 implements Callback {

    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
