/*
 * Either forwards join-group replies to a wrapped callback or, when built from a cid and a live
 * uuid, handles them itself with no wrapped callback. In the second form, onSuccess branches on
 * the reply's statusCode: it opens the live, toasts a message or navigates to a jumpUrl. Failures
 * in that form become toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;

import unnamed.LiveResources.AppString;

/**
 * Casts the response to JoinGroupRspModel. Any other type throws ClassCastException.
 * Made with the live's cid and uuid, it routes a join-group reply by statusCode: open the live, show a failure or
 * pending message, or jump to a URL.
 */
public final class JoinGroupCallback extends ConvertingCallback {
    /**
     * Both ids null marks the forwarding form; any non-null id makes onSuccess and onException
     * handle results locally.
     */
    final String cid;
    final String liveUuid;

    JoinGroupCallback(Callback callback) {
        super(callback);
        this.cid = null;
        this.liveUuid = null;
    }

    /**
     * Passes no wrapped callback, so results are consumed here rather than by the superclass.
     */
    public JoinGroupCallback(String cid, String liveUuid) {
        super(null);
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    @Override
    public final Object convertDo(Object o) {
        return (JoinGroupRspModel) o;
    }

    @Override
    public void onSuccess(Object data) {
        if (cid == null && liveUuid == null) {
            super.onSuccess(data);
            return;
        }
        JoinGroupRspModel joinGroupRspModel = (JoinGroupRspModel) data;
        // A null reply is only logged, as is a null context below; nothing is shown to the user.
        if (joinGroupRspModel == null) {
            LogHelper.logLive("[joinGroup] joinGroupRspModel = null");
            return;
        }
        Context context = Doraemon.getContext();
        if (context == null) {
            LogHelper.logLive("[joinGroup] context = null");
            return;
        }

        // statusCode goes through valueOrDefault with 0 as its default. Since 0 matches no case,
        // such a reply ends in the default branch, which only logs.
        int statusCode = NumberUtils.valueOrDefault(joinGroupRspModel.statusCode, 0);
        // May be null. Only the 1006 branch checks it; the other branches pass it on as is.
        Activity activity = DeviceUtils.getTopActivity();
        switch (statusCode) {
            case 1001:
            case 1002:
                LiveEntryHelper.watchLive(activity, cid, liveUuid);
                break;

            // A non-empty server message wins; otherwise the generic join-failed string is shown.
            case 1004:// 进群失败
                LogHelper.logLive("[joinGroup] fail, message = ", joinGroupRspModel.message);
                LiveEntryHelper.showToastOrMessage(activity,
                        TextUtils.isEmpty(joinGroupRspModel.message) ? context.getString(AppString.dt_live_join_group_failed) : joinGroupRspModel.message);
                break;

            // Same rule as 1004, with the wait-for-verify string as the fallback.
            case 1005:
                LogHelper.logLive("[joinGroup] wait for verify");
                LiveEntryHelper.showToastOrMessage(activity,
                        TextUtils.isEmpty(joinGroupRspModel.message) ? context.getString(AppString.dt_live_join_group_wait_for_group_owner_verify) : joinGroupRspModel.message);
                break;

            case 1006:// 需要跳转相应页面
                // Without an extension map there is no jumpUrl to read, so an unknown-error toast
                // ends handling early.
                if (joinGroupRspModel.extension == null) {
                    LogHelper.logLive("[joinGroup] navigator = null");
                    ToastUtils.showToast(AppString.unknown_error);
                    return;
                }

                String jumpUrl = joinGroupRspModel.extension.get("jumpUrl");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    if (navigator == null) {
                        LogHelper.logLive("[joinGroup] navigator = null");
                        ToastUtils.showToast(AppString.unknown_error);
                        return;
                    }

                    // Routes from the top activity when there is one; otherwise from the
                    // application context with NewTaskIntentRewriter applied.
                    if (activity != null) {
                        navigator.from(activity).to(jumpUrl);
                    } else {
                        LogHelper.logLive("[joinGroup] not in org topActivity = null");
                        navigator.from(Doraemon.getContext()).to(jumpUrl, new NewTaskIntentRewriter());
                    }
                } else {
                    // Without a jumpUrl, the server message is shown. If that is empty too, the
                    // join-failed string appears only when a top activity exists.
                    if (!TextUtils.isEmpty(joinGroupRspModel.message)) {
                        LiveEntryHelper.showToastOrMessage(activity, joinGroupRspModel.message);
                    } else {
                        LogHelper.logLive("[joinGroup] not in org message = null");
                        if (activity != null) {
                            LiveEntryHelper.showToastOrMessage(activity, activity.getString(AppString.dt_live_join_group_failed));
                        }
                    }
                }

                // Reached by every 1006 path except the two early returns.
                LogHelper.logLive("[joinGroup] not in org");
                break;

            default:
                LogHelper.logLive("[joinGroup] unknown statusCode = ", statusCode);
                break;
        }
    }

    @Override
    public void onException(String errorCode, String reason) {
        // In the handling form the superclass is skipped. The reason is toasted, or an
        // unknown-error string when the reason is empty.
        if (cid == null && liveUuid == null) {
            super.onException(errorCode, reason);
            return;
        }
        LogHelper.logLive("[joinGroup] fail, error = ", errorCode, ", reason = ", reason);
        if (!TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(reason, null, 0);
        } else {
            ToastUtils.showToast(AppString.unknown_error);
        }
    }
}
