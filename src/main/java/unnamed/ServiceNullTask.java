/*
 * Runnable that tells the listener the mCSpaceService field is null, using the fixed code
 * SERVICE_NULL; it does nothing else.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ServiceNullTask implements Runnable {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public ServiceNullTask(SpaceRpc spaceRpc, ApiEventListener listener) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onException("SERVICE_NULL", "mCSpaceService is null");
    }
}
