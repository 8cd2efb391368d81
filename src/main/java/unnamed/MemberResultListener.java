package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Forwards errors, but on success hands the listener the member given at construction and ignores
 * the received data. Progress is dropped, and the listener must be non-null.
 */
public final class MemberResultListener implements ApiEventListener {
    final SpaceRpc this$0;
    final ApiEventListener val$finalListener;
    final AclMember val$member;

    public MemberResultListener(SpaceRpc this$0, ApiEventListener apiEventListener, AclMember member) {
        this.this$0 = this$0;
        this.val$finalListener = apiEventListener;
        this.val$member = member;
    }

    @Override
    public final void onException(String code, String message) {
        this.val$finalListener.onException(code, message);
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onDataReceived(Object object) {
        this.val$finalListener.onDataReceived(this.val$member);
    }
}
