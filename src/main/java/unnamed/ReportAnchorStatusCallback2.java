/*
 * Performs the same plain cast to ReportAnchorStatusRspModel as ReportAnchorStatusCallback; other
 * types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ReportAnchorStatusRspModel;
import com.alibaba.wukong.Callback;

public final class ReportAnchorStatusCallback2 extends ConvertingCallback {
    public ReportAnchorStatusCallback2(Callback c) {
        super(c);
    }

    @Override
    public final Object convertDo(Object o) {
        return (ReportAnchorStatusRspModel) o;
    }
}
