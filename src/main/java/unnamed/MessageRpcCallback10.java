/*
 * Void RPC callback that passes the empty response through unchanged and keeps a reference to the
 * MessageRpc.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class MessageRpcCallback10 extends ConvertingCallback<Void, Void>
{
    final MessageRpc rpc;

    MessageRpcCallback10(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }

    public final Void convertDo(Void result)
    {
        return result;
    }

}
