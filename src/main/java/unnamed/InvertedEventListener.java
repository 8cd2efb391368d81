/*
 * Wraps an ApiEventListener and passes exceptions through unchanged. It ignores the received data
 * and reports the inverse of the flag given at construction, and it drops progress events.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

// 包装 ApiEventListener，成功时回调 flag 的反值
public final class InvertedEventListener implements ApiEventListener {
    final ApiEventListener listener;
    final boolean flag;

    public InvertedEventListener(ApiEventListener listener, boolean isLiked) {
        this.listener = listener;
        this.flag = isLiked;
    }


    @Override public void onException(String code, String reason) {
        listener.onException(code, reason);
    }

    /**
     * The payload is ignored: a flag of true is delivered as false, and a flag of false as true.
     */
    @Override public void onDataReceived(Object data) {
        listener.onDataReceived(!flag);
    }

    @Override public void onProgress(Object data, int progress) {
    }
}
