/*
 * Void RPC callback for shielding. The response passes through unchanged, and on failure the base
 * handling runs before the code and reason are logged as a shieldMessageV2 failure.
 */
package unnamed;

import com.alibaba.wukong.Callback;

public final class MessageRpcCallback17 extends ConvertingCallback<Void, Void>
{
    final MessageRpc rpc;

    public MessageRpcCallback17(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }

    public final Void convertDo(Void response) {
        return response;
    }

    public final void onException(String code, String reason) {
        super.onException(code, reason);
        LogUtil.log("[TAG] MsgRpc", (new StringBuilder("[RPC] shieldMessageV2 failed, code=")).append(code).append(", reason=").append(reason).toString());
    }
}
