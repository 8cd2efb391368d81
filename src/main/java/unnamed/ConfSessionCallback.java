/*
 * Adapts an async session call to a plain Callback. A non-null session yields its conference ID,
 * and a null session is reported as an error. Failures carry the error info's message under a
 * separate code.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public final class ConfSessionCallback implements DDCallback {

    final Callback callback;

    public ConfSessionCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        IConfSession session = (IConfSession) data;
        if (session == null) {
            CallbackUtils.onException(callback, "65500", "no conf created");
        } else {
            CallbackUtils.onSuccess(callback, session.getConfId());
        }
    }

    @Override
    public void onFail(ErrorInfo e) {
        CallbackUtils.onException(callback, "65600", ErrorInfo.toMessage(e));
    }
}
