/*
 * Reduces a continue-timing reply to a presence marker: a non-null reply becomes a new
 * LiveEmptyObject and null stays null. No field of the reply is handed on.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ContinueTimingRsp;
import com.alibaba.wukong.Callback;

final class ContinueTimingCallback extends ConvertingCallback {

    ContinueTimingCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        ContinueTimingRsp data = (ContinueTimingRsp) o;
        return data == null ? null : new LiveEmptyObject();
    }
}
