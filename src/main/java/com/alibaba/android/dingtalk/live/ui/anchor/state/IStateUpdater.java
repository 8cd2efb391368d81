package com.alibaba.android.dingtalk.live.ui.anchor.state;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.idl.models.LiveInteractionSetting;
import com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingReqModel;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.wukong.Callback;

import unnamed.LiveRpcClient;
import unnamed.LiveRpcUtils;
import unnamed.LogHelper;

/**
 * Pushes one of the anchor's share settings of a started live to the live server: 1 the broadcast
 * beyond the live's group (its public type), 2 the audience's sharing (its viewer share type), 3
 * the praise switch (the interaction setting's disableThumbup). The listener is told once the
 * server took the requested value, or at once when it is the current one.
 */
public interface IStateUpdater {
    void update();

    /** The live, the setting's current value, the value asked for, and whether it is a uniform live. */
    final class CommonStateUpdateInfo {
        public final String cid;
        public final String liveUuid;
        public final boolean current;
        public final boolean requested;
        public final boolean uniformLive;

        public CommonStateUpdateInfo(String cid, String liveUuid, boolean current, boolean requested, boolean uniformLive) {
            this.cid = cid;
            this.liveUuid = liveUuid;
            this.current = current;
            this.requested = requested;
            this.uniformLive = uniformLive;
        }
    }

    final class Factory {
        private Factory() {
        }

        /** The updater of the setting type (1, 2 or 3, as above). */
        public static IStateUpdater create(Activity activity, final int type, final CommonStateUpdateInfo info, final IActionListener listener) {
            return new IStateUpdater() {
                @Override
                public void update() {
                    if (info.current == info.requested) {
                        listener.onDone();
                        return;
                    }
                    final Callback<Object> callback = new Callback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            listener.onDone();
                        }

                        @Override
                        public void onException(String code, String reason) {
                            LogHelper.logLive("IStateUpdater-update failed: type = ", type, "; code = ", code, "; reason = ", reason);
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                        }
                    };
                    if (type == 1) {
                        LiveRpcClient.getInstance().updatePublicType(info.cid, info.liveUuid, info.requested ? 1 : 0, (Callback) callback);
                    } else if (type == 2) {
                        LiveRpcClient.getInstance().setViewerShareType(info.cid, info.liveUuid, info.requested ? 1 : 0, (Callback) callback);
                    } else if (type == 3) {
                        SetLiveInteractionSettingReqModel req = new SetLiveInteractionSettingReqModel();
                        req.uuid = info.liveUuid;
                        req.liveInteractionSetting = new LiveInteractionSetting();
                        req.liveInteractionSetting.disableThumbup = info.requested;
                        LiveRpcUtils.setLiveInteractionSetting(req, (Callback) callback);
                    }
                }
            };
        }
    }
}
