/*
 * Forwards the user provider's result to the wrapped callback of the outer
 * EmotionUserNickCallback: success values cast to String, exceptions unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;

final class EmotionUserNickCallbackWrapper implements ApiCallback {
    EmotionUserNickCallbackWrapper(EmotionUserNickCallback outer) {
        this.outer = outer;
    }

    private final EmotionUserNickCallback outer;

    @Override
    public final void onSuccess(Object o) {
        String result = (String) o;
        this.outer.callback.onSuccess(result);
    }

    @Override
    public final void onException(String code, String message) {
        this.outer.callback.onException(code, message);
    }
}
