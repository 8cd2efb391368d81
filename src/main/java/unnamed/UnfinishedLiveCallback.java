/*
 * Handles the result of a conversation lookup by offering the current user a way to deal with an
 * unfinished live. onSuccess reads the conversation's live through
 * StartLiveUtils.getLiveSessionObject and acts only when the current user is the anchor and the
 * live runs on this device. It then shows a dialog that ignores back presses and outside taps; one
 * button stops the live, the other reruns the permission check. A failed lookup is only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;

public final class UnfinishedLiveCallback implements Callback {

 /**
  * Activity used for the dialog and the progress indicator; the dialog is not shown once it is no
  * longer alive.
  */
 final Activity activity;

 /**
  * Conversation id used for both the stop request and the permission recheck.
  */
 final String cid;

 public UnfinishedLiveCallback(Activity activityId, String cidId) {
  activity = activityId;
  cid = cidId;
 }

 @Override
 public void onSuccess(Object data) {
  Conversation conversation = (Conversation) data;
  LivePlayObject livePlayObject = StartLiveUtils.getLiveSessionObject(conversation);
  // Nothing is shown when there is no live or someone else is the anchor. A live by this user on
  // another device is ignored as well.
  if (livePlayObject == null || livePlayObject.anchor != AccountManager2.getInstance().getUid()) {
   return;
  }
  if (TextUtils.equals(WKManager.getDeviceId(activity), livePlayObject.did)) {
   LogHelper.logLive("StartLiveUtils-showLiveUnfinishedDialog: did = ", livePlayObject.did);
   if (!ActivityUtils2.isActivityAlive(activity)) {
    return;
   }
   if (livePlayObject == null) {
    return;
   }
   final LivePlayObject livePlayObjectFinal = livePlayObject;
   AlertDialog alertDialog = new DDAppCompatAlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.dt_live_recover_live_alert_title)
       .setNegativeButton(R.string.dt_lv_stop_live, new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
         DeviceUtils.showProgress(activity);
         LogHelper.logLive("StartLiveUtils-stopLive: negativeButton click");
         // Stop hides progress on both outcomes; stopLive itself shows any error.
         StartLiveUtils.stopLive(activity, StartLiveUtils.buildStopLiveReq(cid, livePlayObjectFinal),
             new LiveCallback<Object>() {
              @Override
              public void onSuccess(Object cb) {
               DeviceUtils.hideProgress(activity);
              }

              @Override
              public void onException(String code, String reason) {
               DeviceUtils.hideProgress(activity);
              }
             });
        }
       }).setPositiveButton(R.string.dt_live_continue_live,
       new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
         DeviceUtils.showProgress(activity);
         // Continue reruns the permission check with only cid, so no callback learns the outcome.
         StartLiveUtils.checkLivePermission(activity, cid, null, null, null, null, false, null);
        }
       }).create();
   alertDialog.setCanceledOnTouchOutside(false);
   alertDialog.show();
  }
 }

 @Override
 public void onException(String code, String reason) {
  LogHelper.logLive(
      StringUtils2.join(new String[]{"getConversation failed, code=", code, ", reason=", reason}));
 }

 @Override
 public void onProgress(Object data, int progress) {
 }
}
