package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Like MemberResultListener, but skips both callbacks when the listener is null. On success it
 * passes the stored member, never the received object, and progress is ignored.
 */
public final class NullSafeMemberListener implements ApiEventListener {
    final SpaceRpc this$0;
    final ApiEventListener val$listener;
    final AclMember val$member;

    public NullSafeMemberListener(SpaceRpc this$0, ApiEventListener apiEventListener, AclMember member) {
        this.this$0 = this$0;
        this.val$listener = apiEventListener;
        this.val$member = member;
    }

    @Override
    public final void onException(String code, String message) {
        if (this.val$listener != null) {
            this.val$listener.onException(code, message);
        }
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onDataReceived(Object object) {
        if (this.val$listener != null) {
            this.val$listener.onDataReceived(this.val$member);
        }
    }
}
