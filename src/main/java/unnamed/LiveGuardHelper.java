package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers that keep an eye on a live: the automatic feedback sent when a live ends abnormally.
 */
public final class LiveGuardHelper {
    private LiveGuardHelper() {
    }

    /** Sends an automatic feedback of the given kind ("99": the live ended) for the live, with its source. */
    /** Whether another live holds the camera and microphone now, so a new one can't start (from says who asks). */
    public static boolean isConflict(String from) {
        if (DeviceUtils.liveHoldsDevice) {
            LogHelper.logLive("LiveGuardHelper-isConflict: a live holds the devices, from=", from);
        }
        return DeviceUtils.liveHoldsDevice;
    }

    /** The device's system, as the live server is told it: "Android <release>; <model>; API <level>". */
    public static String getMobileSystemInfo() {
        return "Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL + "; API " + android.os.Build.VERSION.SDK_INT;
    }

    public static void sendFeedback(String code, String liveUuid, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("liveUuid", liveUuid);
        params.put("from", from);
        LogHelper.logLive("LiveGuardHelper-sendFeedback: ", params);
        TrackerManager.getInstance().customEvent("live_auto_feedback", params);
    }

    /** A builder of the live's ongoing notifications (screen sharing), on the muted channel. */
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        return NotificationBuilderFactory.create(context, DtChannel.Mute)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setOngoing(true);
    }
    /** Software rendering where the device needs it (renderMode 1). */
    public static void applyPlayerConfig(com.alibaba.android.dingtalk.videokit.base.IVideoKit videoKit) {
        HardwareCodecParams params = videoKit == null ? null : videoKit.getConfig();
        if (params != null && LiveGrayUtils.isSoftwareRenderRequired()) {
            params.renderMode = 1;
        }
    }

    /** The sub-business the holmes tracer names a live type by: its value. */
    public static String getSubBiz(int liveType) {
        return String.valueOf(liveType);
    }

    /** Whether the watermark goes over the live of the chat: as the setting asks. */
    public static void checkWaterMask(boolean enable, String cid, com.alibaba.android.mozisdk.utils.DDCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(enable);
        }
    }
    /** Whether the live was opened from a meeting (MCS) or a classroom: no value in any file names such a live, so none is. */
    public static boolean isFromMcs(com.alibaba.android.dingtalk.livebase.model.LivePlayObject live) {
        return false;
    }

    public static boolean isFromClassroom(com.alibaba.android.dingtalk.livebase.model.LivePlayObject live) {
        return false;
    }

    /** Keeps the window out of screenshots and screen recording while protected. */
    public static void setWindowSecurity(android.app.Activity activity, boolean protect) {
        if (protect) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Shares a live's landing page (its title and link) through the apps that take text. */
    public static void shareLive(android.app.Activity activity, String landingUrl, String title, String coverUrl,
                                 boolean asPublic, boolean fromReplay) {
        LogHelper.logLive("LiveGuardHelper-shareLive: public=", asPublic, ", replay=", fromReplay);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, title)
                .putExtra(android.content.Intent.EXTRA_TEXT, title == null ? landingUrl : title + " " + landingUrl);
        activity.startActivity(android.content.Intent.createChooser(intent, title));
    }

    /** Saves the player's frame to the pictures; without a frame nothing is saved. */
    public static void takeScreenshot(android.app.Activity activity, com.alibaba.android.dingtalk.videokit.base.IVideoKit videoKit,
                                      com.alibaba.android.dingtalk.videokit.base.snapshot.IVideoSnapshotHelper helper) {
        android.graphics.Bitmap frame = helper == null ? null : helper.snapshot(videoKit);
        if (frame == null) {
            LogHelper.logLive("LiveGuardHelper-takeScreenshot: no frame");
            return;
        }
        android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(), frame,
                "live_" + System.currentTimeMillis(), null);
    }

    /** The live's quick note; its page is in no file, so the request is logged. */
    public static void openQuickNote(android.app.Activity activity, String liveUuid, String cid, long anchorId) {
        LogHelper.logLive("LiveGuardHelper-openQuickNote: ", liveUuid, ", cid=", cid, ", anchor=", anchorId);
    }

    /** Stopping a projection is blocked while the projection is active elsewhere (another player's). */
    public static boolean isProjectionBlocked(boolean projectionActive) {
        return projectionActive;
    }

    /** The person's feedback on a live; no feedback page is in a file, so it is sent as the automatic one. */
    public static void openFeedback(String code, String liveUuid, String from) {
        sendFeedback(code, liveUuid, from);
    }

    /**
     * A hint naming a person (the text of hintRes with the name in it): the nick given, else the
     * cached profile's nick of uid, else the uid.
     */
    public static void showUserHint(android.app.Activity activity, String nick, long uid, int hintRes) {
        if (activity == null) {
            return;
        }
        String name = nick;
        if (android.text.TextUtils.isEmpty(name)) {
            com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile =
                    com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getUserProfile(uid);
            name = profile != null && !android.text.TextUtils.isEmpty(profile.nick) ? profile.nick : String.valueOf(uid);
        }
        ToastUtils.showToast(activity.getString(hintRes, name));
    }

    /** Whether the live can't be shown now because another live holds the camera and microphone. */
    public static boolean resolveGuard(com.alibaba.android.dingtalk.livebase.model.LivePlayObject live) {
        return live != null && isConflict("resolveGuard");
    }

    /** The scope a live is shared in: "public" for a public live, else the orgs it is open to. */
    public static String getShareScope(java.util.List<Long> orgIdList, int publicType) {
        if (publicType == 1) {
            return "public";
        }
        return orgIdList == null || orgIdList.isEmpty() ? "" : "org:" + android.text.TextUtils.join(",", orgIdList);
    }

    /** Shares a live's landing page within its scope (see {@link #getShareScope}). */
    public static void shareLive(android.app.Activity activity, String landingUrl, String title, String coverUrl,
                                 boolean asPublic, String scope, boolean fromReplay) {
        LogHelper.logLive("LiveGuardHelper-shareLive: scope=", scope);
        shareLive(activity, landingUrl, title, coverUrl, asPublic, fromReplay);
    }

    /** The anchor's live was stopped by the chat's owner (action "5"): logged for the guard. */
    public static void handleStopAction(String action) {
        LogHelper.logLive("LiveGuardHelper-handleStopAction: action=", action);
    }

    /** Shares a live's landing page within the share type and orgs it is open to. */
    public static void shareLive(android.app.Activity activity, String landingUrl, String title, String coverUrl,
                                 boolean asPublic, int publicType, java.util.List<Long> orgIdList, boolean fromReplay) {
        shareLive(activity, landingUrl, title, coverUrl, asPublic, getShareScope(orgIdList, publicType), fromReplay);
    }

    /** The person's groups where lives are held (those whose title has the keyword, when one is given). */
    public static void getLiveConversations(final String keyword, final com.alibaba.wukong.Callback<java.util.List<LiveGroupItem>> callback) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).listLocalGroupConversations(
                new com.alibaba.wukong.Callback<java.util.List<com.alibaba.wukong.im.Conversation>>() {
                    @Override
                    public void onSuccess(java.util.List<com.alibaba.wukong.im.Conversation> conversations) {
                        java.util.List<LiveGroupItem> items = new java.util.ArrayList<>();
                        if (conversations != null) {
                            for (com.alibaba.wukong.im.Conversation c : conversations) {
                                if (c != null && !isGuardedConversation(c) && (android.text.TextUtils.isEmpty(keyword)
                                        || (c.title() != null && c.title().contains(keyword)))) {
                                    items.add(new LiveGroupItem(c.conversationId(), c.title(), c.icon()));
                                }
                            }
                        }
                        callback.onSuccess(items);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        callback.onException(code, reason);
                    }

                    @Override
                    public void onProgress(java.util.List<com.alibaba.wukong.im.Conversation> conversations, int progress) {
                    }
                }, 1000);
    }

    /** A group whose owner switched lives off in it (its "liveDisabled" setting). */
    public static boolean isGuardedConversation(com.alibaba.wukong.im.Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("liveDisabled"));
    }

    /** Hands the device's groups on as a map by conversation id, in their order. */
    public static final class LocalGroupsCallback implements com.alibaba.wukong.Callback<java.util.List<com.alibaba.wukong.im.Conversation>> {
        private final com.alibaba.wukong.Callback<java.util.Map<String, com.alibaba.wukong.im.Conversation>> callback;

        public LocalGroupsCallback(com.alibaba.wukong.Callback<java.util.Map<String, com.alibaba.wukong.im.Conversation>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(java.util.List<com.alibaba.wukong.im.Conversation> conversations) {
            if (callback == null) {
                return;
            }
            java.util.Map<String, com.alibaba.wukong.im.Conversation> map = new java.util.LinkedHashMap<>();
            if (conversations != null) {
                for (com.alibaba.wukong.im.Conversation c : conversations) {
                    if (c != null) {
                        map.put(c.conversationId(), c);
                    }
                }
            }
            callback.onSuccess(map);
        }

        @Override
        public void onException(String code, String reason) {
            if (callback != null) {
                callback.onException(code, reason);
            }
        }

        @Override
        public void onProgress(java.util.List<com.alibaba.wukong.im.Conversation> conversations, int progress) {
        }
    }
}
