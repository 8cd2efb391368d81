/*
 * Wraps a listener that may be null, replacing any successful result with the AclMember given at
 * construction. Errors pass through and progress events are dropped. With a null listener every
 * event is ignored.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class NullSafeMemberListener implements ApiEventListener {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final AclMember member;

    public NullSafeMemberListener(SpaceRpc spaceRpc, ApiEventListener apiEventListener, AclMember member) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.member = member;
    }

    @Override
    public final void onException(String code, String message) {
        if (this.listener != null) {
            this.listener.onException(code, message);
        }
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onDataReceived(Object object) {
        // The incoming object is discarded in favour of the stored member.
        if (this.listener != null) {
            this.listener.onDataReceived(this.member);
        }
    }
}
