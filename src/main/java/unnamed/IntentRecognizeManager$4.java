/*
 * Sits between an intent-recognition request and the caller's listener. A received result is
 * logged, stored in the manager's intentCache under the captured key, then passed on. Errors are
 * forwarded unchanged, and progress updates are dropped.
 */
package unnamed;

import com.alibaba.android.dingtalk.search.base.idl.object.IntentRecognizeResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.Doraemon;

public final class IntentRecognizeManager$4 implements ApiEventListener {
    final IntentRecognizeManager manager;
    final String key;
    final ApiEventListener listener;

    public IntentRecognizeManager$4(IntentRecognizeManager manager, String key, ApiEventListener listener) {
        this.manager = manager;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onDataReceived(Object object) {
        // The cast accepts null, which the first log line shows as isSuccess=null.
        IntentRecognizeResultObject resultObject = (IntentRecognizeResultObject) object;
        Logger5.log("search", "IntentRecognizeManager.getMsgContentSearchResult from request:resultObject :isSuccess=%s",
                new Object[]{resultObject == null ? null : Boolean.valueOf(resultObject.isSuccess)});
        // Name and url are logged only in debug running mode, and only for a non-null result.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            if (resultObject != null) {
                Logger5.log("search", "IntentRecognizeManager.getMsgContentSearchResult from request:resultObject :isSuccess=%s,name=%s,url=%s",
                        new Object[]{Boolean.valueOf(resultObject.isSuccess), resultObject.name, resultObject.url});
            }
        }
        // Null results are not cached, but the listener still receives the null, so it is answered
        // either way.
        if (resultObject != null) {
            manager.intentCache.put(key, resultObject);
        }
        listener.onDataReceived(resultObject);
    }

    @Override
    public final void onException(String code, String reason) {
        listener.onException(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }
}
