/*
 * Edits who may view a live. showShareSettingDialog opens a LiveShareSettingDialog on the given
 * activity or the top activity and relays the dialog's success or failure to the caller's
 * callback. updateShare sends an UpdateViewPermissionReqModel through
 * LiveRpcUtils.updateViewPermission and, on success, reports a ShareSettingResult built from its
 * own arguments. Callbacks may be null throughout, and progress events are dropped.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.idl.models.UpdateViewPermissionReqModel;
import com.alibaba.android.dingtalk.live.ui.setting.LiveShareSettingDialog;
import com.alibaba.wukong.Callback;

import java.util.List;

public final class LiveShareSettingHelper {

    public static void showShareSettingDialog(String uuid, boolean needConfirm, List<Long> orgIdList, Callback<ShareSettingResult> callback) {
        // The public overload passes a null activity, so the dialog goes to the current top
        // activity.
        showShareSettingDialog(null, uuid, needConfirm, orgIdList, callback);
    }

    static void showShareSettingDialog(Activity activity, String uuid, boolean needConfirm, List<Long> orgIdList, Callback<ShareSettingResult> callback) {
        // If neither the given activity nor the top activity is alive, the call only logs and the
        // callback is never invoked, neither for success nor for failure.
        Activity tempActivity = activity != null ? activity : DeviceUtils.getTopActivity();
        if (!ActivityUtils2.isActivityAlive(tempActivity)) {
            LogHelper.logLive("LiveShareSettingHelper-showLiveShareSettingDialog: activity invalid");
        } else {
            // The dialog always receives a non-null wrapper, and the null checks on the caller's
            // callback live inside it.
            LiveShareSettingDialog dialog = new LiveShareSettingDialog(tempActivity, uuid, needConfirm, orgIdList, new Callback<ShareSettingResult>() {

                @Override
                public void onSuccess(ShareSettingResult result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    if (callback != null) {
                        callback.onException(errorCode, reason);
                    }
                }

                @Override
                public void onProgress(ShareSettingResult result, int progress) {

                }
            });
            dialog.show();
        }
    }

    public static void updateShare(final String uuid, final int publicType, final List<Long> orgIdList, final Callback<ShareSettingResult> callback) {
        UpdateViewPermissionReqModel reqModel = new UpdateViewPermissionReqModel();
        reqModel.uuid = uuid;
        reqModel.publicType = publicType;
        // For a null or empty list, shareOrgIdList is not set on the request.
        if (!CollectionUtils3.isEmpty(orgIdList)) {
            reqModel.shareOrgIdList = orgIdList;
        }
        // Used only for the log line: the first id, for example 101 for [101, 202], or null for an
        // empty list.
        Long orgId = CollectionUtils3.isEmpty(orgIdList) ? null : orgIdList.get(0);
        LogHelper.logLive("LiveShareSettingHelper-updateShare: uuid=", uuid, ";publicType=", reqModel.publicType, ";orgId=", orgId);
        LiveRpcUtils.updateViewPermission(reqModel, new Callback() {

            @Override
            public void onSuccess(Object o) {
                LogHelper.logLive("LiveShareSettingHelper-onSuccess: ");
                if (callback != null) {
                    // The result repeats the request's publicType and list; the RPC's response
                    // object is ignored.
                    callback.onSuccess(new ShareSettingResult(publicType, orgIdList));
                }
            }

            @Override
            public void onException(String s, String s1) {
                LogHelper.logLive("LiveShareSettingHelper-onException: s=", s, ";s1=", s1);
                if (callback != null) {
                    callback.onException(s, s1);
                }
            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
    }

    /**
     * A mutable pair of a public type and an org list; the constructor keeps the list reference it
     * is given.
     */
    public static final class ShareSettingResult {
        public int publicType;
        public List<Long> orgIdList;

        public ShareSettingResult(int publicType, List<Long> orgIdList) {
            this.publicType = publicType;
            this.orgIdList = orgIdList;
        }
    }
}
