/*
 * Member-status query callback. onSuccess bypasses conversion, reads the response's statusList and
 * dispatches it to target through MessageCallbacks.dispatchStatusList. The first constructor
 * callback goes to the base class.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageMemberStatusQueryResponse;

public final class MessageRpcCallback9 extends ConvertingCallback
{
    final MessageRpc rpc;
    final Callback target;

    public MessageRpcCallback9(MessageRpc rpc, Callback callback, Callback callback1)
    {
        super(callback);
        this.rpc = rpc;
        target = callback1;
    }

    public final void onSuccess(Object o)
    {
        MessageMemberStatusQueryResponse response = (MessageMemberStatusQueryResponse) o;
        // A null response is reported to target as an exception with an empty code and the reason
        // "response is null". Without a target, nothing happens.
        if(response == null)
        {
            if(target != null)
            {
                target.onException("", "response is null");
            }
            return;
        } else
        {
            MessageCallbacks.dispatchStatusList(response.statusList, target);
            return;
        }
    }

    public final Object convertDo(Object o)
    {
        return null;
    }

}
