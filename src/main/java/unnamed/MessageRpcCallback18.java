/*
 * Callback whose convertDo treats the response as a list and turns it into read-status objects
 * with SecretMsgReadStatusObject.fromIdlList, for the wrapped callback.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.SecretMsgReadStatusObject;

import java.util.List;

final class MessageRpcCallback18 extends ConvertingCallback
{
    final MessageRpc rpc;

    MessageRpcCallback18(MessageRpc rpc, Callback callback)
    {
        super(callback);
        this.rpc = rpc;
    }

    public final Object convertDo(Object responseValue)
    {
        return SecretMsgReadStatusObject.fromIdlList((List) responseValue);
    }
}
