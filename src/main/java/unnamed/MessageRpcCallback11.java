/*
 * Sync-request handler built from a map. On success it casts the result to Void and forwards it to
 * the target callback, skipping delivery when no target was given.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncRequestHandler;

import java.util.Map;

final class MessageRpcCallback11 extends SyncRequestHandler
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

    MessageRpcCallback11(MessageRpc rpc, Map map, Callback callback)
    {
        super(map);
        this.rpc = rpc;
        target = callback;
    }
}
