/*
 * Passes an anchor status report reply on as ReportAnchorStatusRspModel by cast alone; other types
 * throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ReportAnchorStatusRspModel;
import com.alibaba.wukong.Callback;

public final class ReportAnchorStatusCallback extends ConvertingCallback {
    public ReportAnchorStatusCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ReportAnchorStatusRspModel) o;
    }
}
