package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.GetCloudConfigRspModel;
import com.alibaba.android.dingtalk.live.ui.create.LiveCloudEncodeConfig;
import com.alibaba.android.dingtalk.live.ui.create.LiveEncodeInfo;
import com.alibaba.wukong.Callback;

/**
 * Turns the cloud config answer into the encode config per clarity, keeps how many settings it
 * held under its key, and hands the config on.
 */
public final class SpCacheCallback implements Callback<Object> {
    private final String key;
    private final Callback callback;

    public SpCacheCallback(String key, Callback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        LiveCloudEncodeConfig config = new LiveCloudEncodeConfig();
        GetCloudConfigRspModel rsp = (GetCloudConfigRspModel) data;
        if (rsp != null && rsp.encodeInfos != null) {
            for (LiveEncodeInfo info : rsp.encodeInfos) {
                config.put(info);
            }
        }
        PreferenceUtils.putInt(key, rsp == null || rsp.encodeInfos == null ? 0 : rsp.encodeInfos.size());
        callback.onSuccess(config);
    }

    @Override
    public void onException(String code, String reason) {
        callback.onException(code, reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
