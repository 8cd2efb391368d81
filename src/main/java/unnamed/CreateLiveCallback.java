/*
 * Passes a create-live reply on as CreateLiveRspModel by cast alone; null stays null, and other
 * types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.wukong.Callback;

public final class CreateLiveCallback extends ConvertingCallback {
    public CreateLiveCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CreateLiveRspModel) o;
    }
}
