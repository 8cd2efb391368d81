/*
 * Applies the result of a share scope update to the live info held by AnchorManager, copying its
 * public type and org id list. On failure it shows the reason as a toast.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;

final class ShareSettingCallback implements Callback {
    final LiveAnchorPresenter presenter;

    ShareSettingCallback(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        LiveShareSettingHelper.ShareSettingResult result = (LiveShareSettingHelper.ShareSettingResult)data;
        LiveInfoObject liveInfo = AnchorManager.getInstance().liveInfo;
        // With no live info or a null result, the stored scope is left unchanged.
        if (liveInfo != null && result != null) {
            liveInfo.publicType = result.publicType;
            liveInfo.orgIdList = result.orgIdList;
        }
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        ToastUtils.showToast(reason);
    }
}
