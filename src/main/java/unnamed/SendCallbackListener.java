/*
 * Receives the result of adding a portal entry. On success, it may show a one-time guide mini app
 * as a floating panel, reports the entry id to the caller and closes the current page. On failure,
 * it reports code 108 or passes the error on. The finish toggle decides between closing on success
 * only, with animation, or closing after any result, without animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;

final class SendCallbackListener implements ApiEventListener {
    final Callback callback;
    final Context context;
    final PortalDataItem portalInfo;

    SendCallbackListener(Context context, Callback callback, PortalDataItem portalDataItem) {
        this.context = context;
        this.callback = callback;
        this.portalInfo = portalDataItem;
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        Boolean bool = (Boolean)obj;
        DokodemoDoorUtil.logDebug("send success=", bool);
        if (Boolean.TRUE.equals(bool)) {
            if (DokodemoDoorUtil.shouldShowGuide()) {
                // first successful add: open the guide mini app as a floating panel
                DokodemoDoorUtil.logDebug("showGuide");
                // Cleared before launching, so the guide is shown at most once even if the launch
                // fails.
                PreferenceUtils2.putBoolean("dokodemoTag", "dokodemoGuideKey", false);
                Context context = this.context;
                boolean isActivity = context instanceof Activity;
                // For a live activity, the height is 490 dp in pixels minus the status bar; at
                // density 3 with a 72 px status bar, that is 1470 - 72 = 1398. Otherwise the
                // application context is used and the full 490 dp is converted, giving 1470.
                int panelHeight = isActivity ? ActivityUtils2.dp2px(context, 490.0f) - ActivityUtils.getStatusBarHeight((Activity)context) : 490;
                if (!isActivity || !ActivityUtils2.isActivityAlive((Activity)context)) {
                    context = AppContextHolder3.getInstance().getContext();
                    panelHeight = ActivityUtils2.dp2px(context, 490.0f);
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", DDStringBuilderProxy.getDDStringBuilder()
                        .append("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=")
                        .append("5000000002418561")
                        .append("&page=pages/index/index")
                        .append("&ddMode=float")
                        .append("&panelHeight=")
                        .append(panelHeight)
                        .toString());
                MiniAppLauncher.launch(context, bundle, false);
            }
            Callback callback = this.callback;
            if (callback != null) {
                // The id may have been filled in from the URL hash by checkPermissionThenSend when
                // it was empty.
                callback.onSuccess(this.portalInfo.id);
            }
            if (!FeatureToggle3.isEnabled("ra_6515x_dokodemo_finish_android")) {
                DokodemoDoorUtil.finishCurrentPage(this.context, false);
            }
        } else {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onException("108", "add to float fail");
            }
        }
        // With the toggle on, the page is closed without animation whether the add succeeded or
        // not.
        if (FeatureToggle3.isEnabled("ra_6515x_dokodemo_finish_android")) {
            DokodemoDoorUtil.finishCurrentPage(this.context, true);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        DokodemoDoorUtil.logDebug("send fail code=", code, " reason=", reason);
        // Send errors are shown as a toast and then passed to the caller unchanged.
        ActivityUtils2.showToast(reason);
        Callback callback = this.callback;
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
