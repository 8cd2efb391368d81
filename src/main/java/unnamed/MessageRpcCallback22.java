/*
 * Callback whose onSuccess skips conversion and hands the raw list to
 * MessageCallbacks.dispatchList for target, the second constructor callback. The first callback
 * goes to the base class.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;

public final class MessageRpcCallback22 extends ConvertingCallback
{
    final MessageRpc rpc;
    final Callback target;

    public MessageRpcCallback22(MessageRpc rpc, Callback callback, Callback callback1)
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
        MessageCallbacks.dispatchList((List) o, target);
    }

}
