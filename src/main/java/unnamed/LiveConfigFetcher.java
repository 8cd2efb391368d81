package unnamed;

import com.alibaba.android.dingtalk.live.idl.client.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveConfigReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveConfigRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveFeatureConfigModel;
import com.alibaba.android.dingtalk.live.idl.models.PlayerDeviceConfig;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.Callback;

/** Asks the one-stop live service for a live's config (play, like and link mic allowed; the player's device config), answered on the UI thread. */
public final class LiveConfigFetcher {

    public void fetchConfig(String uuid, String cid, final DDCallback<GetLiveConfigRspObject> callback) {
        GetLiveConfigReqModel req = new GetLiveConfigReqModel();
        req.uuid = uuid;
        LogHelper.logLive("LiveConfigFetcher-fetch: uuid=", uuid, "; cid=", cid);
        Callback<Object> answer = LiveRpcUtils.wrapCallbackOnUi(new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess((GetLiveConfigRspObject) result);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onFail(ErrorInfo.create(code, reason));
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        ServiceLocator3.get(OnePunchLiveService.class).getLiveConfig(req, new ConvertingCallback(answer) {
            @Override
            public Object convertDo(Object o) {
                GetLiveConfigRspModel model = (GetLiveConfigRspModel) o;
                if (model == null) {
                    return null;
                }
                PlayerDeviceConfig deviceConfig = model.playerDeviceConfig == null ? null
                        : JSON.parseObject(model.playerDeviceConfig, PlayerDeviceConfig.class);
                GetLiveConfigRspObject config = new GetLiveConfigRspObject(toConfig(model.play), toConfig(model.like),
                        toConfig(model.linkMic), deviceConfig);
                config.requestFrequency = model.requestFrequency == null ? 0 : model.requestFrequency;
                return config;
            }
        });
    }

    private static LinkMicConfig toConfig(LiveFeatureConfigModel model) {
        LinkMicConfig config = new LinkMicConfig();
        config.enabled = model != null && Boolean.TRUE.equals(model.enable);
        return config;
    }
}
