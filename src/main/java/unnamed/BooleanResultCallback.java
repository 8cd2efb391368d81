/*
 * Result callback for a Boolean reply. All behaviour comes from ApiEventBase, which is given the
 * delegate listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class BooleanResultCallback extends ApiEventBase<Boolean> {
    private final UserProfileRpc rpc;

    public BooleanResultCallback(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }
}
