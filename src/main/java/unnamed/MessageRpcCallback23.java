/*
 * Callback for batch recall. The list response passes through unchanged, and on failure the base
 * handling runs before the code and reason are logged as a recallMessageBatch failure.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

final class MessageRpcCallback23 extends ConvertingCallback<List, List>
{
    final MessageRpc rpc;
    public final List convertDo(List list)
    {
        return list;
    }

    public final void onException(String code, String reason)
    {
        super.onException(code, reason);
        LogUtil.log("[TAG] MsgRpc", (new StringBuilder("[RPC] recallMessageBatch failed, code=")).append(code).append(", reason=").append(reason).toString());
    }

    MessageRpcCallback23(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }
}
