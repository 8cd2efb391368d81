/*
 * RPC callback that decides whether to show a rate window for one business key. A result is
 * accepted only if it is non-null, its open flag is true and its url is non-empty. It then posts a
 * task with a 500 ms delay that opens the url as a pop-up over the foreground activity. Rejected
 * results and exceptions are only logged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.ratewindow.RateBusinessModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.selrovel.protocol.core.Request;

public final class RateWindowRequestCallback extends RequestCallback {
    final Callback callback;
    final String bizKey;

    public RateWindowRequestCallback(String bizKey) {
        this.callback = null;
        this.bizKey = bizKey;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        RateBusinessModel resultModel = (RateBusinessModel)data;
        if (resultModel == null) {
            AppLogger.log("user", "RateWindowUtils", "checkRateWindow: resultModel is null");
            Boolean.valueOf(false);
            return;
        }
        // A null open flag counts as false, so the window stays closed unless the server sets it
        // explicitly.
        if (!NumberUtils.valueOrDefault(resultModel.open, false)) {
            AppLogger.log("user", "RateWindowUtils", "checkRateWindow: resultModel.open false");
            Boolean.valueOf(false);
            return;
        }
        if (StringUtils.isEmpty(resultModel.url)) {
            AppLogger.log("user", "RateWindowUtils", "checkRateWindow: resultModel.url null");
            Boolean.valueOf(false);
            return;
        }
        showRateWindow(resultModel);
    }

    private void showRateWindow(final RateBusinessModel model) {
        // The delay means the foreground activity is looked up only when the task runs, not when
        // the response arrives.
        MainHandler4.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
                // If the top activity is gone or no longer alive by then, nothing is shown and the
                // shown flag is left unset.
                if (!ActivityUtils2.isActivityAlive(topActivity)) {
                    AppLogger.log("user", "RateWindowUtils", "checkRateWindow: topActivity not active");
                    Boolean.valueOf(false);
                    return;
                }
                AppLogger.log("user", "RateWindowUtils", StringUtils.concat("checkRateWindow: show ", model.url));
                Boolean.valueOf(true);
                ContactInterface.getInstance().openPopUrl(topActivity, model.url);
                // The shown flag is written only after openPopUrl is called; its key comes from
                // RateWindowUtils, e.g. bizKey "x" gives "k_rate_window_showed_x".
                PreferenceUtils2.putBoolean(RateWindowUtils.getRateWindowShownKey(bizKey), true);
                TrackerManager.getInstance().ctrlClicked(StringUtils.concat("show_rate_window_", bizKey));
            }
        }, 500L);
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        AppLogger.log("user", "RateWindowUtils", StringUtils.concat("checkRateWindow onException: ", code, ",", reason));
        Boolean.valueOf(false);
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        // If the superclass returns no builder, null is passed on unchanged; otherwise requests
        // time out after 5000 ms.
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            builder.timeout(5000L);
        }
        return builder;
    }
}
