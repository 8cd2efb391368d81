package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Hands the outcome of a change of the person's own account (no result value) to the listener. */
public final class ChangePwdV2Callback extends ApiEventBase<Void> {
    public ChangePwdV2Callback(UserProfileRpc rpc, ApiEventListener<Void> listener) {
        super(listener);
    }
}
