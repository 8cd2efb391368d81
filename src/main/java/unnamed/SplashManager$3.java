package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.List;

/**
 * Hands the splashes the store read (of every org) to the caller's callback, gathered in result; the
 * store's error goes to it as an exception.
 */
public final class SplashManager$3 implements ApiEventListener<List<SplashDataObject>> {

    final List<SplashDataObject> result;
    final Callback<List<SplashDataObject>> callback;

    public SplashManager$3(OperationSplashManager manager, List<SplashDataObject> result,
                           Callback<List<SplashDataObject>> callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(List<SplashDataObject> splashes) {
        result.addAll(splashes);
        CallbackUtils.onSuccess(callback, result);
    }

    @Override
    public void onException(String code, String reason) {
        CallbackUtils.onException(callback, code, reason);
    }

    @Override
    public void onProgress(List<SplashDataObject> data, int progress) {
    }
}
