/*
 * Handles a forecast-detail response by sharing the live it describes. It converts the detail's
 * org ids and reads publicType with a default of 0; a value of 0 opens the share-setting dialog,
 * which completes the share through ShareLiveDetailCallback, and any other value shares
 * immediately with that type. Failures and empty responses are only logged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.idl.models.GetForecastDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.OpenLiveDetailModel;
import com.alibaba.wukong.Callback;

import java.util.List;

public final class ShareUniformLiveCallback implements Callback<GetForecastDetailRspModel> {

    final Activity activity;
    final String uuid;
    final boolean showConfirm;

    public ShareUniformLiveCallback(Activity activity, String uuid, boolean showConfirm) {
        this.activity = activity;
        this.uuid = uuid;
        this.showConfirm = showConfirm;
    }

    @Override
    public void onSuccess(GetForecastDetailRspModel response) {
        OpenLiveDetailModel liveDetail = null;
        // A missing response or detail model only logs; no dialog opens and nothing is shared.
        if (response == null || response.openLiveDetailModel == null) {
            LogHelper.logLive("handleShareUniformLive response null");
        } else {
            liveDetail = response.openLiveDetailModel;
            List<Long> orgIdList = OrgIdConverter.convert(liveDetail.orgidList);
            int publicType = NumberUtils.valueOrDefault(liveDetail.publicType, 0);
            // Here the user picks the scope in the dialog; showConfirm is passed on as its
            // needConfirm flag.
            if (publicType == 0) {
                // 分享设置弹窗
                LiveShareSettingHelper.showShareSettingDialog(activity, uuid, showConfirm, orgIdList, new ShareLiveDetailCallback(this, liveDetail));
            } else {
                // A non-zero type shares at once, with the same arguments that
                // ShareLiveDetailCallback uses after the dialog.
                LiveGuardHelper.shareLive(activity, liveDetail.publicLandingUrl, liveDetail.title, liveDetail.coverUrl, false, publicType, orgIdList, false);
            }
        }
    }

    @Override
    public void onException(String s, String s1) {
        LogHelper.logLive("handleShareUniformLive exception: s=", s, ";s1=", s1);
    }

    @Override
    public void onProgress(GetForecastDetailRspModel response, int progress) {
    }
}
