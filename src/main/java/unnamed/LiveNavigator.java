/*
 * Routes the live features to their pages, mostly by handing a page URL to TrackerManager with an
 * IntentRewriter that adds the extras the page reads. Most routes set FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity, then run the caller's rewriter last so it can override what was
 * set; its return value is ignored except in GroupAnchorListRewriter. Several routes pick their
 * target URL from gray switches in LiveGrayUtils: push stream versus anchor page, replay versus
 * video page. The end-of-live data page takes two steps: the conversation type is resolved,
 * asynchronously unless the caller gives it, and then filled into a mini app URL template; the
 * template's navigation may be followed by a delayed feedback report. The settings dialogs are
 * fragments, shown only on a DingtalkBaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.setting.LiveSettingFragment;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;

import java.util.regex.Matcher;

/**
 * 导航工具类
 *
 */
public final class LiveNavigator {

    /**
     * 创建直播
     */
    public static void createLive(final Context context, final String cid, final IntentRewriter rewriter) {
        // 开启了mcs直播--判断设备兼容性
        if (LiveGrayUtils.isMcsReplaceRtmpEnabled() && !McsSupportChecker.isSupported()) {
            // Creation stops here only when the replace switch is on and the device check fails;
            // with the switch off, no device check is made.
            LogHelper.logLive("LiveNavigator-nav2CreateLiveActivity: device not support mcs live");
            ToastUtils.showToast(LiveResources.AppString.dt_live_device_not_support_mcs);
            return;
        }
        TrackerManager.from(context).to("https://live.app.example/start.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // cid is set before the caller's rewriter runs, so that rewriter can replace it;
                // the rewriter's return value is dropped, so it must change the intent in place.
                intent.putExtra("cid", cid);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context为Activity时不需要
                }
                if (rewriter != null) {
                    rewriter.onIntentRewrite(intent);
                }
                return intent;
            }
        });

    }

    /**
     * 推流直播
     */
    public static void openPushStream(Context context, String cid, IntentRewriter rewriter) {
        // Goes through navigateToLive, so the anchor page can replace the push stream page.
        navigateToLive(context, "https://live.app.example/pushstream.html", cid, rewriter);
    }

    /***
     * 推流直播(mcs版本)
     */
    public static void openPushStream2(Context context, String cid, IntentRewriter rewriter) {
        // The mcs URL always moves to the anchor page when the new anchor switch is on, whatever
        // useNewRtmp says.
        navigateToLive(context, "https://live.app.example/pushstream2.html", cid, rewriter);
    }

    /**
     * 针对pushstream相关的分支，所有改动入口放在此处统一处理
     */
    private static void navigateToLive(final Context context, final String scheme, final String cid,
                                       final IntentRewriter rewriter) {
        // 如果配置开启的话，使用新的主播页面
        boolean useNewAnchorActivity = LiveGrayUtils.isUniformLiveEnabled();
        // 使用新的RTMP推流
        boolean useNewRtmp = LiveGrayUtils.isLiveFeatureOnNonCached("use_anchor_new_rtmp_android");
        LogHelper.logLive("LiveNavigator-nav2ActivityFrom: url = ", scheme,
                "; useNewAnchorActivity = ", useNewAnchorActivity,
                "; useNewRtmp = ", useNewRtmp);

        // Example: with the new anchor page on, pushstream2 moves to anchor.html, and pushstream
        // moves only when useNewRtmp is also on; with the new anchor page off, the given URL is
        // used unchanged.
        String url = scheme;
        // 开启新主播页且为mcs或新RTMP时--跳转主播页
        if (useNewAnchorActivity && (TextUtils.equals("https://live.app.example/pushstream2.html", scheme)
                || useNewRtmp)) {
            url = "https://live.app.example/anchor.html";
        }
        TrackerManager.from(context).to(url, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("cid", cid);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context为Activity时不需要
                }
                if (rewriter != null) {
                    rewriter.onIntentRewrite(intent);
                }
                return intent;
            }
        });
    }

    /**
     * 跳转主播页, 从isMcs区分推流地址
     *
     * @param isMcs 是否走的mcs
     */
    public static void openAnchor(final Context context, final boolean isMcs, final IntentRewriter rewriter) {
        // 如果配置开启的话，使用新的主播页面
        boolean useNewAnchorActivity = LiveGrayUtils.isUniformLiveEnabled();
        // 使用新的RTMP推流
        boolean useNewRtmp = LiveGrayUtils.isLiveFeatureOnNonCached("use_anchor_new_rtmp_android");
        LogHelper.logLive("LiveNavigator-nav2AnchorActivity: isMcs = ", isMcs,
                "; useNewAnchorActivity = ", useNewAnchorActivity,
                "; useNewRtmp = ", useNewRtmp);

        // Same choice as in navigateToLive, but starting from isMcs instead of a URL; this route
        // puts no cid extra on the intent.
        String liveType = isMcs ? "https://live.app.example/pushstream2.html" :
                "https://live.app.example/pushstream.html";
        String url = liveType;
        if (useNewAnchorActivity && (TextUtils.equals("https://live.app.example/pushstream2.html", liveType)
                || useNewRtmp)) {
            url = "https://live.app.example/anchor.html";
        }
        TrackerManager.from(context).to(url, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context为Activity时不需要
                }
                if (rewriter != null) {
                    rewriter.onIntentRewrite(intent);
                }
                return intent;
            }
        });
    }

    /**
     * 【正在推拉流】下的设置弹窗
     *
     * @param activity    activity
     * @param cid         群id
     * @param settingList 设置类型
     * @param account     账号
     * @param liveInfo    直播房间信息
     * @param canShow     电商相关能力
     */
    public static void showLiveSettingsWithCommerce(final Activity activity, final String cid, final SettingObject settingList, final String account, final LiveInfoObject liveInfo, final CommerceAbilityObject canShow, final int page) {
        // With a dead activity nothing is shown; the fragment is not even created.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            LogHelper.logLive("LiveNavigator nav2LiveSettingActivity activity is not active");
            return;
        }
        // newInstance takes page third here but first in showLiveSettingsForCreate, so argument
        // order differs between the two factories.
        LiveSettingFragment liveSetting = LiveSettingFragment.newInstance(settingList, cid, page, account, liveInfo, canShow);
        if (activity instanceof DingtalkBaseActivity) {
            liveSetting.show(((DingtalkBaseActivity) activity).getSupportFragmentManager(),
                    "LiveSettingFragment");
        } else {
            // 非DingtalkBaseActivity时使用当前顶部Activity展示
            Activity current = ActivityUtils.getTopActivity();
            // When the top activity is not a DingtalkBaseActivity either, the dialog is dropped
            // without a log line.
            if (current instanceof DingtalkBaseActivity) {
                liveSetting.show(((DingtalkBaseActivity) current).getSupportFragmentManager(),
                        "LiveSettingFragment");
            }
        }
    }

    public static void showLiveSettingsForCreate(final Activity activity, final String cid, final LiveInfoObject liveInfo, final CreateLiveInfo createLiveInfo, final int page) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            LogHelper.logLive("LiveNavigator nav2LiveSettingActivity activity is not active");
            return;
        }
        // Unlike the commerce variant, there is no fallback to the top activity; the failure is
        // only logged.
        LiveSettingFragment liveSetting = LiveSettingFragment.newInstance(page, cid, liveInfo, createLiveInfo);
        if (activity instanceof DingtalkBaseActivity) {
            liveSetting.show(((DingtalkBaseActivity) activity).getSupportFragmentManager(),
                    "LiveSettingFragment");
        } else {
            LogHelper.logLive("LiveNavigator-showLiveSettingDialog failed invalid activity");
        }
    }

    /**
     * 历史回放列表路由
     */
    public static void openReplayList(Activity activity, final String conversationId, final IntentRewriter rewriter) {

        // No FLAG_ACTIVITY_NEW_TASK is added here, since the caller passes an Activity.
        TrackerManager.from(activity).to(
                "https://live.app.example/replay_list.html",
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("cid", conversationId);
                        if (rewriter != null) {
                            rewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

    /**
     * 播放回放的方法统一路由
     */
    public static void playReplay(final Context context, final String playUrl, final String liveKey,
                                  final String liveUuid, final String conversationId, final String title, final IntentRewriter rewriter) {
        // The UI upgrade switch sends replays to the video page instead of the replay page; both
        // get the same extras.
        String pageUrl = LiveGrayUtils.isUiUpgradeEnabled() ? "https://live.app.example/video.html"
                : "https://live.app.example/replay.html";
        TrackerManager.from(context).to(
                pageUrl,
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The landscape and inner navigation flags are set to true for every
                        // replay opened through this route.
                        intent.putExtra("intent_extra_live_handle_landscape", true);
                        intent.putExtra("intent_extra_play_url", playUrl);
                        intent.putExtra("liveUuid", liveUuid);
                        intent.putExtra("intent_extra_live_key", liveKey);
                        intent.putExtra("title", title);
                        intent.putExtra("cid", conversationId);
                        intent.putExtra("intent_extra_replay_inner_nav", true);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context为Activity时不需要
                        }
                        if (rewriter != null) {
                            rewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
    }

    /**
     * 直播间失败、完成、取消观看统一跳转一个地址
     */
    public static void nav2Data(final Context context, final String cid, final String liveUuid,
                                final long anchorId, final IntentRewriter rewriter) {
        nav2DataWithMode(context, cid, liveUuid, anchorId, false, rewriter);
    }

    /**
     * 直播间失败、完成、取消观看统一跳转一个地址, 新增教育会话
     *
     * @param isEducationGroup 是否是教育会话
     */
    public static void nav2DataWithMode(final Context context, final String cid, final String liveUuid,
                                        final long anchorId, boolean isEducationGroup, final IntentRewriter rewriter) {
        // An empty cid is only logged and navigation goes on with it; an empty liveUuid stops here
        // with a toast.
        if (TextUtils.isEmpty(cid)) {
            LogHelper.logLive("nav2Data cid empty");
        }
        if (TextUtils.isEmpty(liveUuid)) {
            ToastUtils.showToast(LiveResources.AppString.unknown_error);
            LogHelper.logLive("nav2Data uuid empty");
            return;
        }
        //教育会话
        if (isEducationGroup) {
            // A caller that already knows the conversation is an education one skips the async
            // conversation type check.
            doJumpH5(context, cid, true, liveUuid, anchorId, rewriter);
        }
        else {
            jumpAfterGroupCheck(context, cid, liveUuid, anchorId, rewriter);
        }

    }

    private static void jumpAfterGroupCheck(final Context context, final String cid, final String liveUuid,
                                            final long anchorId, final IntentRewriter rewriter) {
        IMInterface.getInstance().isTangoConversation(cid, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogHelper.logLive("LiveNavigator-jump2H5: isEducationGroup = ", data);
                // A null answer counts as not an education conversation, the same outcome as a
                // failed check.
                doJumpH5(context, cid, data != null && data, liveUuid, anchorId, rewriter);
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("isTangoConversation error = ", code, ", reason = ", reason);
                // 接口失败默认按照非教育会话处理
                doJumpH5(context, cid, false, liveUuid, anchorId, rewriter);
            }

            // Progress from the conversation check is ignored; only the final answer or failure
            // leads to a jump.
            @Override
            public void onProgress(Boolean data, int progress) {

            }
        });
    }

    private static void doJumpH5(final Context context, final String cid, boolean isEducationGroup, final String liveUuid,
                                 final long anchorId, final IntentRewriter rewriter) {
        // Each $name$ placeholder is replaced once; "[$]" matches a literal dollar sign in the
        // regex, and quoteReplacement keeps any $ or \ in cid or liveUuid from being read as a
        // group reference. Example: cid abc, liveUuid u1, not education, anchorId equal to the
        // current uid gives
        // ...cid%3Dabc%26liveUuid%3Du1%26lwfrom%3Dliveend%26convType%3Dnormal%26from%3Danchor.
        String forMat = "app://client.example/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=push&page=pages%2Foverview-live%2Foverview-live%3F"
                + "cid%3D$cid$%26liveUuid%3D$liveUuid$%26lwfrom%3Dliveend%26convType%3D$convType$%26from%3D$from$";
        // 此处增加容灾:避免cid为null时导致入参尴尬
        String url = forMat.replaceFirst("[$]cid[$]", TextUtils.isEmpty(cid) ? "" : Matcher.quoteReplacement(cid))
                .replaceFirst("[$]liveUuid[$]", Matcher.quoteReplacement(liveUuid))
                .replaceFirst("[$]convType[$]", isEducationGroup ? "edu" : "normal")
                .replaceFirst("[$]from[$]", anchorId == AccountManager2.getInstance().getCurrentUid() ? "anchor" : "liveover");
        // Prefers the given context when it is an Activity, otherwise the top activity, so the
        // page normally opens inside an existing task.
        Activity target = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        try {
            LogHelper.logLive("LiveNavigator-doJumpH5: url = ", url);
            if (target != null) {
                // With an Activity target, the caller's rewriter is passed through as is and no
                // task flag is added.
                TrackerManager.from(target).to(url, rewriter);
            } else {
                // With no activity available, the page is started from the plain context, which
                // needs FLAG_ACTIVITY_NEW_TASK.
                TrackerManager.from(context).to(url, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (rewriter != null) {
                            rewriter.onIntentRewrite(intent);
                        }
                        return intent;
                    }
                });
            }
        } catch (Throwable t) {
            // Any failure while navigating is only logged; the feedback step below still runs.
            LogHelper.logLive("jump2H5 error: ", Log.getStackTraceString(t));
        }
        // The feedback is posted 1500 ms later on the main handler, whether or not the navigation
        // above succeeded.
        if (LiveGrayUtils.isFeedbackV2Enabled()) {
            //延迟1500ms发送自动反馈
            MainHandler3.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveGuardHelper.sendFeedback("99", liveUuid, "LiveNavigator");
                }
            }, 1500);
        }
    }

    public static void openLiveLinkList(Context context, String cid, String liveUuid, IntentRewriter rewriter) {
        TrackerManager.from(context).to("https://live.app.example/live_link_list.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // Both cid and liveUuid go to the link list page; the caller's rewriter can
                // override them.
                intent.putExtra("cid", cid).putExtra("liveUuid", liveUuid);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context为Activity时不需要
                }
                if (rewriter != null) {
                    rewriter.onIntentRewrite(intent);
                }
                return intent;
            }
        });
    }

    public static void openLiveRename(Context context, String cid, String liveUuid, String liveTitle) {
        TrackerManager.from(context).to("https://live.app.example/live_rename.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // This route takes no caller rewriter, so these three extras and the task flag are
                // all it sets.
                intent.putExtra("cid", cid)
                        .putExtra("liveUuid", liveUuid)
                        .putExtra("intent_extra_live_title", liveTitle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //context为Activity时不需要
                }
                return intent;
            }
        });
    }

    public static void openWowPage(Context context) {
        Activity it;
        // An Activity context is used directly; otherwise the current top activity opens the web
        // page.
        if (context instanceof Activity) {
            it = (Activity) context;
        } else {
            it = ActivityUtils.getTopActivity();
        }
        Bundle routeParams = new Bundle();
        routeParams.putString("url", "https://page.app.example/wow/z/app/default/zbsyh");
        WebNavigator.open(it, routeParams);
    }

    public static void openLiveEquity(Context context, String liveUuid) {
        String url = "https://h5.app.example/live-one/index.html?dark=true&dd_nav_bgcolor=FF000000#/liveEquity/%s";
        final Activity target;
        // findActivity is tried on the context first; the top activity is used only when it gives
        // null.
        Activity currentActivity = ActivityUtils2.findActivity(context);
        if (currentActivity == null) {
            target = ActivityUtils.getTopActivity();
        } else {
            target = currentActivity;
        }
        Bundle routeParams = new Bundle();
        // liveUuid fills the %s in the URL's fragment; String.format writes a null liveUuid as the
        // text "null".
        routeParams.putString("url", String.format(url, liveUuid));
        WebNavigator.open(target, routeParams);
    }

    /** Shares the live's landing page (its title and link) through the apps that take a text. */
    public static void share(Activity activity, boolean isOpenLive, ShareData shareData, int shareFlag, String shareExtra) {
        // Nothing is shared for a dead activity, missing share data or an empty landing URL; each
        // case is only logged.
        if (!ActivityUtils2.isActivityAlive(activity) || shareData == null || TextUtils.isEmpty(shareData.landingUrl)) {
            LogHelper.logLive("LiveNavigator-share: nothing to share");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.title);
        intent.putExtra(Intent.EXTRA_TEXT, shareData.landingUrl);
        // The chooser lists the apps that accept text/plain, with the share title as its heading.
        activity.startActivity(Intent.createChooser(intent, shareData.title));
    }

    /** The live's quick note and its report have no page in this program: the request is logged. */
    public static void openQuickNote(Activity activity, String liveUuid, String cid, long anchorId) {
        LogHelper.logLive("LiveNavigator-openQuickNote: no quick note page, liveUuid = ", liveUuid);
    }

    public static void report(Activity activity, String liveUuid, long anchorId, String cid) {
        LogHelper.logLive("LiveNavigator-report: no report page, liveUuid = ", liveUuid);
    }

    /** Hands the live show's arguments to its page. */
    public static class LiveShowRewriter implements IntentRewriter {
        private final Bundle bundle;

        public LiveShowRewriter(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            // A null bundle leaves the intent unchanged; otherwise putExtras copies every key in,
            // replacing extras already set under the same keys.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }
    }

    /** Hands the video and its arguments (url, cover, menu) to the video player's page, as the live show's. */
    public static final class VideoPlayerRewriter extends LiveShowRewriter {
        /**
         * Adds no behavior: it copies its bundle onto the intent exactly as LiveShowRewriter does.
         */
        public VideoPlayerRewriter(Bundle bundle) {
            super(bundle);
        }
    }

    /** Names the group whose anchors the page lists, then lets the caller's rewriter add its own. */
    public static final class GroupAnchorListRewriter implements IntentRewriter {
        private final String groupId;
        private final Context context;
        private final IntentRewriter rewriter;

        public GroupAnchorListRewriter(String groupId, Context context, IntentRewriter rewriter) {
            this.groupId = groupId;
            this.context = context;
            this.rewriter = rewriter;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            // cid is set first so the caller's rewriter can replace it; unlike the other routes,
            // the intent that rewriter returns is the one used.
            intent.putExtra("cid", groupId);
            return rewriter == null ? intent : rewriter.onIntentRewrite(intent);
        }
    }

    /** The live sessions' page: opened from outside a screen, it starts in a task of its own. */
    public static final class LiveSessionRewriter implements IntentRewriter {
        private final Context context;

        public LiveSessionRewriter(Context context) {
            this.context = context;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            // Same rule as the navigation methods: a non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK to start the page.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
    }
}
