package unnamed;

import com.alibaba.aether.rpc.merge.IRPCIDsTask;

/**
 * Base of the RPC facades: runs an id task with the request handler it makes.
 */
public class BaseRpcService {
    public void executeTask(IRPCIDsTask task) {
        BatchRequestCallback callback = task.getRPCRequest();
        task.onExecute(callback, task.getIDs());
    }
}
