/*
 * Passes an apply-for-link-mic reply on as ApplyForLinkMicRspModel by a plain cast: null stays
 * null, and any other type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.wukong.Callback;

public final class ApplyForLinkMicCallback extends ConvertingCallback {
    public ApplyForLinkMicCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ApplyForLinkMicRspModel) o;
    }
}
