package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.state.LiveState;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveInfoReqModel;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/** Asks the live server whether a live has ended; the callback hears of it only when it has. */
public final class LiveStatusChecker {

    /** The server's answer for the live: an ended live goes to the callback, anything else is dropped. */
    public static final class LiveInfosCallback implements Callback<List<GetLiveInfoRspObject>> {
        private final String cid;
        private final String uuid;
        private final Callback callback;

        public LiveInfosCallback(String cid, String uuid, Callback callback) {
            this.cid = cid;
            this.uuid = uuid;
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(List<GetLiveInfoRspObject> infos) {
            if (infos == null) {
                return;
            }
            for (GetLiveInfoRspObject info : infos) {
                if (info != null && TextUtils.equals(uuid, info.liveUuid) && info.status == LiveState.END.getStatus()) {
                    LogHelper.logLive("LiveStatusChecker-ended: cid=", cid, "; uuid=", uuid);
                    callback.onSuccess(info);
                    return;
                }
            }
        }

        @Override
        public void onException(String code, String reason) {
            LogHelper.logLive("LiveStatusChecker-error: ", code, ", ", reason);
        }

        @Override
        public void onProgress(List<GetLiveInfoRspObject> infos, int progress) {
        }
    }

    /** The live's detail said it ended: the server is asked again before the session ends it. */
    public static void confirmLiveEnd(String cid, String uuid, Callback callback) {
        List<GetLiveInfoReqModel> infoList = new ArrayList<>(1);
        GetLiveInfoReqModel model = new GetLiveInfoReqModel();
        model.cid = cid;
        model.liveUuid = uuid;
        infoList.add(model);
        LiveRpcClient.getInstance().getLiveInfos(infoList, new LiveInfosCallback(cid, uuid, callback));
    }

    /**
     * Checks that the live being watched is still going on: when the server says it ended, the player's session
     * stops it.
     */
    public static void check() {
        final PlayerManager playerManager = PlayerManager.SingletonHolder.getInstance();
        if (playerManager.session == null || playerManager.isSessionEmpty()) {
            return;
        }
        playerManager.session.refreshHost();
    }
}
