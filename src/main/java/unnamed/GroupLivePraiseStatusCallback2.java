/*
 * Performs the same plain cast to GroupLivePraiseStatusRspModel as GroupLivePraiseStatusCallback:
 * null stays null, and other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.GroupLivePraiseStatusRspModel;
import com.alibaba.wukong.Callback;

public final class GroupLivePraiseStatusCallback2 extends ConvertingCallback {
    public GroupLivePraiseStatusCallback2(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (GroupLivePraiseStatusRspModel) o;
    }
}
