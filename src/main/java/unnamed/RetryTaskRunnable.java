/*
 * Runnable that initializes the IMContextEngine instance and then hands the stored merge task to
 * UserProfileRpc.executeTask. Initialization comes first, in the same order UserProfileRpc's own
 * deferred paths use.
 */
package unnamed;

import com.alibaba.aether.rpc.merge.IRPCIDsTask;
import com.alibaba.android.user.internal.IMContextEngine;

public final class RetryTaskRunnable implements Runnable {
    private final IRPCIDsTask task;
    private final UserProfileRpc rpc;

    public RetryTaskRunnable(UserProfileRpc rpc, IRPCIDsTask task) {
        this.rpc = rpc;
        this.task = task;
    }

    @Override
    public final void run() {
        IMContextEngine.getInstance().initialize();
        this.rpc.executeTask(this.task);
    }
}
