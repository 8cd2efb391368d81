/*
 * Passes a cancel-apply-for-link-mic reply through as CancelApplyForLinkMicRspModel by cast alone:
 * null stays null, and other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicRspModel;
import com.alibaba.wukong.Callback;

public final class CancelApplyForLinkMicCallback extends ConvertingCallback {
    public CancelApplyForLinkMicCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CancelApplyForLinkMicRspModel) o;
    }
}
