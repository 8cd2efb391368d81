/*
 * Handles the share-setting dialog opened for a live detail. On success it shares the live using
 * the detail's landing URL, title and cover together with the publicType and org list the user
 * chose; failures are only logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.OpenLiveDetailModel;
import com.alibaba.wukong.Callback;

final class ShareLiveDetailCallback implements Callback<LiveShareSettingHelper.ShareSettingResult> {

    final ShareUniformLiveCallback outer;
    final OpenLiveDetailModel liveDetail;

    ShareLiveDetailCallback(ShareUniformLiveCallback outer, OpenLiveDetailModel liveDetail) {
        this.outer = outer;
        this.liveDetail = liveDetail;
    }

    @Override
    public void onSuccess(LiveShareSettingHelper.ShareSettingResult resultOrgId) {
        // outer.activity is read at the moment the dialog reports success, not when this callback
        // was created.
        LiveGuardHelper.shareLive(outer.activity, liveDetail.publicLandingUrl, liveDetail.title, liveDetail.coverUrl, false, resultOrgId.publicType, resultOrgId.orgIdList, false);
    }

    @Override
    public void onException(String s, String s1) {
        LogHelper.logLive("handleShareUniformLive share exception s=", s, ";s1=", s1);
    }

    @Override
    public void onProgress(LiveShareSettingHelper.ShareSettingResult result, int progress) {
    }
}
