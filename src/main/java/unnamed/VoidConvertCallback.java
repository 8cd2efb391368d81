/*
 * Callback for a reply with no value. convert passes the Void value through, and that value can
 * only be null.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class VoidConvertCallback extends ApiEventCallback<Void, Void> {
    private final UserProfileRpc rpc;

    public VoidConvertCallback(UserProfileRpc rpc, ApiEventListener delegate) {
        super(delegate);
        this.rpc = rpc;
    }

    @Override
    public final Void convert(Void v) {
        return v;
    }
}
