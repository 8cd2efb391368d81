/*
 * Void RPC callback for recall. Success passes the empty response through. A failure runs the base
 * handling first, then logs the code and reason as a recallMessageV2 failure.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public final class MessageRpcCallback13 extends ConvertingCallback<Void, Void>
{
    final MessageRpc rpc;

    public MessageRpcCallback13(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }

    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        LogUtil.log("[TAG] MsgRpc", (new StringBuilder("[RPC] recallMessageV2 failed, code=")).append(code).append(", reason=").append(reason).toString());
    }

    public final Void convertDo(Void result)
    {
        return result;
    }

}
