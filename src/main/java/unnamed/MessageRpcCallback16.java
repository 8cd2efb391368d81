/*
 * Translate callback whose convertDo discards the response and yields null; it keeps only a
 * MessageRpc reference.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class MessageRpcCallback16 extends ConvertingCallback
{
    final MessageRpc rpc;

    MessageRpcCallback16(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }

    public final Object convertDo(Object o)
    {
        return null;
    }
}
