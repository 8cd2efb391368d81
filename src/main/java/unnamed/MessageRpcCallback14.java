/*
 * Sync-request handler built with the default constructor. On success it casts the result to Void
 * and hands it to the target callback when one is set.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncRequestHandler;

final class MessageRpcCallback14 extends SyncRequestHandler
{
    final MessageRpc rpc;
    final Callback target;
    public final void onSuccess(Object o)
    {
        Void result = (Void) o;
        if(target != null)
        {
            target.onSuccess(result);
        }
    }

    MessageRpcCallback14(MessageRpc rpc, Callback callback)
    {
        super();
        this.rpc = rpc;
        target = callback;
    }
}
