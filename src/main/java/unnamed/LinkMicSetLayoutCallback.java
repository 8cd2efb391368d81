/*
 * Wraps a Callback; convertDo returns the raw result cast to LinkMicSetLayoutRspModel, so a null
 * result passes through unchanged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutRspModel;
import com.alibaba.wukong.Callback;

public final class LinkMicSetLayoutCallback extends ConvertingCallback {
    public LinkMicSetLayoutCallback(Callback wrapped) {
        super(wrapped);
    }

    @Override
    public final Object convertDo(Object raw) {
        return (LinkMicSetLayoutRspModel) raw;
    }
}
