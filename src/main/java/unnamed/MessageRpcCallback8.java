/*
 * Callback whose onSuccess skips conversion and hands the raw list to
 * MessageCallbacks.dispatchStatusList for target, the second constructor callback. Its convertDo
 * yields null.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

public final class MessageRpcCallback8 extends ConvertingCallback
{
    final MessageRpc rpc;
    final Callback target;

    public MessageRpcCallback8(MessageRpc rpc, Callback callback, Callback callback1)
    {
        super(callback);
        this.rpc = rpc;
        target = callback1;
    }

    public final Object convertDo(Object o)
    {
        return null;
    }

    public final void onSuccess(Object o)
    {
        MessageCallbacks.dispatchStatusList((List) o, target);
    }

}
