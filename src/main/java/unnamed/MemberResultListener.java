/*
 * Wraps another listener so that any successful result is replaced by the AclMember fixed at
 * construction. Errors pass through unchanged and progress events are dropped.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class MemberResultListener implements ApiEventListener {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final AclMember member;

    public MemberResultListener(SpaceRpc spaceRpc, ApiEventListener apiEventListener, AclMember member) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.member = member;
    }

    @Override
    public final void onException(String code, String message) {
        this.listener.onException(code, message);
    }

    @Override
    public final void onProgress(Object object, int n) {
    }

    @Override
    public final void onDataReceived(Object object) {
        // The received object is ignored, and the listener always gets this.member.
        this.listener.onDataReceived(this.member);
    }
}
