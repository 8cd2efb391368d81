/*
 * Package-private Callback wrapper; convertDo casts the raw result to PublishLiveRspModel, and any
 * other type throws ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;
import com.alibaba.wukong.Callback;

final class PublishLiveCallback extends ConvertingCallback {

    PublishLiveCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (PublishLiveRspModel) raw;
    }
}
