/*
 * Wraps a Callback; convertDo casts the raw result to CommandMembersRspModel, and any other type
 * throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersRspModel;
import com.alibaba.wukong.Callback;

public final class CommandMembersCallback extends ConvertingCallback {
    public CommandMembersCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (CommandMembersRspModel) raw;
    }
}
