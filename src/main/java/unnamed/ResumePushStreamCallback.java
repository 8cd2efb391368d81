/*
 * Finishes recovering a live once the newest conference info arrives. It opens the camera in multi
 * link mic mode and republishes the live info held by AnchorManager. For the two-person mode it
 * rebuilds the link mic list from the conference users. It then marks the status view as living
 * and resumes the time count; a failure is only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.ArrayList;
import java.util.List;

final class ResumePushStreamCallback implements DDCallback {
    final LiveAnchorPresenter presenter;

    ResumePushStreamCallback(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        GetNewestConfInfoRspModel apiRet = (GetNewestConfInfoRspModel) data;
        LiveInfoObject info = AnchorManager.getInstance().liveInfo;

        // The camera is opened before publishLive runs, and only when the strategy supports multi
        // link mic.
        if (presenter.isEnableMultiLinkMic()) {
            presenter.pushStream.toggleCamera(true);
        }
        presenter.publishLive(info);

        //恢复直播恢复连麦
        if (!presenter.isEnableMultiLinkMic() && apiRet != null && apiRet.confInfo != null && !CollectionUtils3.isEmpty(apiRet.confInfo.userList)) {
            // Runs only in the two-person mode with a non-empty conference user list; otherwise
            // the existing list is left as it is.
            List<Long> uidList = new ArrayList<>();
            for (LinkMicConfUserModel conf : apiRet.confInfo.userList) {
                // A user counts only with a non-empty id other than the current account and an
                // attend status of 0, 1 or 2. For example, user "101" with status 1 plus the
                // anchor's own entry give [101].
                boolean isValid = conf != null
                        && !TextUtils.isEmpty(conf.userId)
                        && !TextUtils.equals(conf.userId, String.valueOf(AccountManager2.getInstance().getCurrentUid()))
                        && (conf.attendStatus.intValue() == 0 || conf.attendStatus.intValue() == 1 || conf.attendStatus.intValue() == 2);
                if (isValid) {
                    try {
                        // An id that is not a decimal long is logged and skipped without stopping
                        // the rebuild.
                        uidList.add(Long.valueOf(conf.userId));
                    } catch (NumberFormatException e) {
                        LogHelper.logLive("getLinkMicUserList :", e.getMessage());
                    }
                }
            }

            // isClear true replaces the whole list with the recovered users.
            presenter.updateLinkMicList(uidList, true);
        }

        presenter.view.updateStatusView(R.string.dt_lv_live_status_living, R.drawable.live_living_corner_background, true);
        AnchorManager.getInstance().resumeTimeCount();
    }

    @Override
    public void onFail(ErrorInfo error) {
        LogHelper.logLive("AnchorPresenter-onException: ", error.reason);
    }
}
