/*
 * Result callback for a reply with no value. All behaviour comes from ApiEventBase, which is given
 * the delegate listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class VoidResultCallbackE extends ApiEventBase<Void> {
    private final UserProfileRpc rpc;

    public VoidResultCallbackE(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }
}
