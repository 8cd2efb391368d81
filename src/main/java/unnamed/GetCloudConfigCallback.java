/*
 * Passes a cloud config reply on as GetCloudConfigRspModel by cast alone; null stays null, and
 * other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigRspModel;
import com.alibaba.wukong.Callback;

public final class GetCloudConfigCallback extends ConvertingCallback {
    public GetCloudConfigCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (GetCloudConfigRspModel) o;
    }
}
