/*
 * Converts live detail replies with InteractionSettingConverter. In its presenter form it drives
 * the anchor's resume flow. It merges fresh live info into the presenter, validates it,
 * initialises AnchorManager and hands the detail to the view. Finally it either opens the data
 * page or resumes the stream.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveDetailModel;
import com.alibaba.wukong.Callback;
import android.text.TextUtils;
import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.idl.object.LivePunchVOObject;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.AnchorHomesWorker;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;

final class LiveDetailCallback extends ConvertingCallback {
    /** Set when the anchor's presenter asks for the detail on the recover path; null for the RPC's own converting form. */
    final LiveAnchorPresenter presenter;

    LiveDetailCallback(Callback callback) {
        super(callback);
        this.presenter = null;
    }

    LiveDetailCallback(LiveAnchorPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveDetailModel) o);
    }

    @Override
    public void onException(String code, String reason) {
        // In the presenter form, a failure is logged, shown as an error and finishes the
        // presenter's activity.
        if (presenter != null) {
            LogHelper.logLive(StringConcat.concat(new String[]{"AnchorPresenter-getLiveDetail failed, errorCode=", code, ", reason=", reason}));
            ActivityUtils2.showError(code, reason);
            presenter.view.getActivity().finish();
            return;
        }
        super.onException(code, reason);
        LogHelper.logLive("getLiveDetail-onException: code=", code, ";reason=", reason);
        MetricsCounter.record(getUrl(), code, "");
    }

    @Override
    public void onSuccess(Object result) {
        if (presenter == null) {
            super.onSuccess(result);
            return;
        }
        Object data = result;
        LiveDetailObject detail = (LiveDetailObject) data;
        // A null detail is only logged; none of the later steps run.
        if (detail == null) {
            LogHelper.logLive("getLiveDetail null");
            return;
        }

        LogHelper.logLive("AnchorPresenter-getLiveDetail");
        if (detail.liveInfo != null) {
            // The local enableLinkMic, and codeLevel when it is non-zero, survive the replacement
            // of liveInfo. For example, a local codeLevel of 2 overrides the server's value, while
            // a local 0 keeps the server's.
            boolean isEnableLinkMic = presenter.liveInfo.enableLinkMic;
            int encodeLevel = presenter.liveInfo.codeLevel;
            presenter.liveInfo = detail.liveInfo;
            if (encodeLevel != 0) presenter.liveInfo.codeLevel = encodeLevel;
            presenter.liveInfo.enableLinkMic = isEnableLinkMic;
            presenter.applyEncodeConfig();
        }

        // Validity is checked after the merge; failing it toasts a parameter error and finishes
        // the activity.
        if (!presenter.isDataValid()) {
            ToastUtils.showToast(R.string.and_wukong_error_param_error);
            presenter.view.getActivity().finish();
            return;
        }

        // AnchorManager is initialised with the cid and the merged liveInfo before the camera and
        // beauty status is read.
        AnchorManager.getInstance().init(presenter.cid, presenter.liveInfo);
        AnchorManager.getInstance().readCameraAndBeautyStatus();    // 从上次继续直播时

        // Only when multi link-mic is off is the live uuid set on the push stream here.
        if (!presenter.isEnableMultiLinkMic()) {
            presenter.pushStream.setUuid(presenter.liveInfo.liveUuid);
        }

        IHolmesWorker holmesWorker = IHolmesWorker.Factory.getInstance();
        AnchorHomesWorker.putLiveParams(holmesWorker, presenter.liveInfo.liveUuid, presenter.liveInfo.inputStreamUrl, presenter.cid);
        presenter.view.onGetLiveDetail(detail);
        presenter.setupLiveComponents();

        // Status 3 opens the data page, first stopping the anchor when useNewLiveFlow is set.
        // Otherwise the stream resumes when AnchorManager is not already live and either an input
        // stream url exists or the status is non-zero.
        if (presenter.liveInfo.status == 3) {     // 直播已结束
            if (presenter.useNewLiveFlow) {
                AnchorManager.getInstance().onAnchorStopLive();
            }
            presenter.gotoLiveDataPage(null, null, true);
        }
        else if ((!TextUtils.isEmpty(presenter.liveInfo.inputStreamUrl)|| presenter.liveInfo.status != 0)
                && !AnchorManager.getInstance().isLive) {
            // 继续直播流程
            LogHelper.logLive("AnchorPresenter-resumePushStream: cid = ", presenter.cid, ";uuid = ", presenter.liveInfo.liveUuid, ";inputStreamUrl = ", presenter.liveInfo.inputStreamUrl);
            presenter.pushStream.resumePushStream(presenter.cid, presenter.liveInfo.liveUuid, presenter.liveInfo.inputStreamUrl, new ResumePushStreamCallback(presenter));
        }

        // Runs after every branch above, status 3 included. Punch data from the detail's extension
        // reaches the punch presenter only when one exists.
        if (presenter.punchPresenter != null) {
            presenter.punchPresenter.setPunchSourceModel(detail.getExt(LivePunchVOObject.class));
        }
    }
}
