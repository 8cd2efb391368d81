/*
 * Void RPC callback that passes the empty response through unchanged to the wrapped callback,
 * holding a MessageRpc reference.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public final class MessageRpcCallback5 extends ConvertingCallback<Void, Void>
{
    final MessageRpc rpc;

    public MessageRpcCallback5(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }

    public final Void convertDo(Void response)
    {
        return response;
    }
}
