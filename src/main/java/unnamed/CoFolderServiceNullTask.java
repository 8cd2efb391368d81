/*
 * Runnable that tells the given listener that the mDpCoFolderService field is null, using the
 * fixed code SERVICE_NULL; it does nothing else.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CoFolderServiceNullTask implements Runnable {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public CoFolderServiceNullTask(SpaceRpc spaceRpc, ApiEventListener listener) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onException("SERVICE_NULL", "mDpCoFolderService is null");
    }
}
