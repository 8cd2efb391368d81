/*
 * Static helpers that open the right live page for a record. watchLive fetches the live record
 * through LiveRpcClient and branches on its status in the callback: 1 or 2 open the conversation
 * through navigateToLivePage, 3 plays the replay or shows a message, 0 opens the not-yet-started
 * preview, and any other value shows an error toast. After the switch, the caller's activity is
 * finished unless a branch cleared the fin flag. navigateToLivePage picks a context and opens the
 * conversation with a rewriter that adds auto-play extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.ui.anchor.LiveUnStartPreviewActivity;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;

import unnamed.LiveResources.AppString;

public final class LiveEntryHelper {

    private LiveEntryHelper() {

    }

    /**
     * With an activity the message shows as a dialog on it; with null it falls back to a plain
     * toast.
     */
    static void showToastOrMessage(Activity activity, String message) {
        if (activity != null) {
            ActivityUtils2.showDialog(activity, message);
        } else {
            ToastUtils.showToast(message, null, 0);
        }
    }

    /**
     * Returns true on every path, including an empty cid and a null context, so watchLive finishes
     * its caller even when nothing was opened.
     */
    public static boolean navigateToLivePage(String cid) {
        if (TextUtils.isEmpty(cid)) {
            LogHelper.logLive("[nav2LivePage] cid is empty");
            return true;
        }
        // cid is valid
        Activity topActivity = DeviceUtils.getTopActivity();
        boolean needIntentRewrite;
        Context context;
        // With no top activity, the application context is used and the rewriter adds
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
        // non-activity context; openConversation itself still receives topActivity.
        if (topActivity != null) {
            needIntentRewrite = false;
            context = topActivity;
        } else {
            needIntentRewrite = true;
            context = Doraemon.getContext();
        }

        if (context == null) {
            LogHelper.logLive("[nav2LivePage] context = null");
            return true;
        }

        // 跳直播页
        final boolean finalNeedIntentRewrite = needIntentRewrite;
        IMInterface.getInstance().openConversation(topActivity, cid, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The flag depends on which context was chosen, but both auto-play extras below
                // are added on every path.
                if (finalNeedIntentRewrite) { // 传context走的This path
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // 自动选中清晰度设置、直播、回放支持自动全屏
                intent.putExtra("intent_key_live_auto_play_in_wifi", true);
                intent.putExtra("intent_key_live_auto_full_player", true);
                return intent;
            }
        });
        return true;
    }

    /**
     * 查询直播记录，并按直播状态进入对应页面
     */
    public static void watchLive(final Activity activity, final String cid, final String liveUuid) {
        // Only the application context is checked; when it is null no record is requested and no
        // callback runs.
        if (Doraemon.getContext() == null) {
            LogHelper.logLive("[watchLive] context = null");
            return;
        }

        LiveRpcClient.getInstance().getLiveRecord(cid, liveUuid, new Callback<LiveInfoObject>() {
            @Override
            public void onSuccess(final LiveInfoObject liveInfo) {
                if (liveInfo == null) {
                    LogHelper.logLive("[watchLive] liveInfo = null");
                    return;
                }

                // fin starts true. Only the short-replay branch clears it, and only when a live
                // top activity showed the message; statuses 1 and 2 take navigateToLivePage's
                // result, which is always true.
                boolean fin = true;
                switch (liveInfo.status) {
                    case 1:
                    case 2:
                        fin = navigateToLivePage(liveInfo.cid);
                        break;
                    case 3:
                        // duration is compared with 60000, so for example 45000 shows the
                        // no-playback message, while 60000 or more starts the replay.
                        if (liveInfo.duration < 60 * 1000) {
                            Activity ac = DeviceUtils.getTopActivity();
                            // If the top activity is not alive, no message appears and fin stays
                            // true, so the caller is still finished.
                            if (ActivityUtils2.isActivityAlive(ac)) {
                                LiveEntryHelper.showToastOrMessage(ac,
                                        ac.getString(AppString.dt_lv_no_playback_by_time_less));
                                fin = false;
                            }
                        } else {
                            // The replay starts from the application context, not from the
                            // caller's activity.
                            LiveNavigator.playReplay(Doraemon.getContext(), liveInfo.playUrl, liveInfo.token, liveInfo.liveUuid,
                                    liveInfo.cid, liveInfo.title, null);
                        }
                        break;
                    case 0:
                        // When the LIFECYCLE artifact is missing the preview is skipped, but fin
                        // stays true and the caller is still finished.
                        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                        if (lifecycleMonitor == null) {
                            LogHelper.logLive("lifecycleMonitor = null");
                            break;
                        }
                        // This local shadows the activity parameter only within the switch block;
                        // the finish call after the switch still uses the parameter.
                        Activity activity = DeviceUtils.getTopActivity();
                        if (ActivityUtils2.isActivityAlive(activity) && liveInfo != null) {
                            // The whole record is passed to the preview page under the extra key
                            // "liveInfoObject".
                            Intent intent = new Intent(activity, LiveUnStartPreviewActivity.class);
                            intent.putExtra("liveInfoObject", liveInfo);
                            activity.startActivity(intent);
                        }
                        break;
                    default:
                        // Unknown statuses show a generic error toast, and fin stays true.
                        ToastUtils.showToast(AppString.unknown_error);
                        LogHelper.logLive("[judeBy] unknown status");
                        break;
                }

                // A null caller activity skips finishing, as in the public overload of
                // showShareSettingDialog's pattern of passing null.
                if (fin && activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onException(String s, String s1) {
                // RPC failures are only logged; the caller is not finished and the user sees
                // nothing.
                LogHelper.logLive("[watchLive] error = ", s, ", reason = ", s1);
            }

            @Override
            public void onProgress(LiveInfoObject liveInfo, int progress) {
            }
        });
    }
}
