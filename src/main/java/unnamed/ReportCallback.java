/*
 * Maps a report reply model to a ReportRspObject with fromIdl. A reply of another type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ReportRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.ReportRspObject;
import com.alibaba.wukong.Callback;

final class ReportCallback extends ConvertingCallback {

    ReportCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return ReportRspObject.fromIdl((ReportRspModel) o);
    }
}
