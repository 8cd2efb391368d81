package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Hands whether the password checked is the person's to the listener. */
public final class CheckPwdCallback extends ApiEventBase<Boolean> {
    public CheckPwdCallback(UserProfileRpc rpc, ApiEventListener<Boolean> listener) {
        super(listener);
    }
}
