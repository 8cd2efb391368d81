/*
 * Opens a chat video message in the video player and carries out the actions in the player's menu.
 * playVideo builds an authorized play URL, a resized thumbnail and auth request params. It picks
 * the watermark, burn-chat and menu options from the message's conversation, then hands them all
 * to LiveInterface in a Bundle. A menu click in the player calls back into openChatMessage,
 * favoriteMessage, saveVideoToSpace, downloadVideoSilently or forwardMessage. Downloads run
 * downloadVideoSilently → downloadVideoAsync → downloadVideo, and can continue into saveVideo. A
 * null Callback means results are shown to the user through toasts and the DingtalkBaseActivity
 * loading dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.VideoPlayerMenuListener;
import com.alibaba.android.dingtalk.livebase.model.VideoPlayerThumbObject;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.MessageForwardObject;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.video.VideoPlayerBizTypeEnum;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Holds only static methods; the single static field is the constant extension list, so calls
 * share no changing state.
 */
public final class VideoMessageHelper {
    // Extensions that may be played by the v3 video player.
    private static final String[] videoExtensions = {"mp4", "flv", "m3u8"};

    /**
     * Does nothing when any argument is null. The menu click handler captures message, videoMsg
     * and the final play URL, so a click later acts on this exact message.
     */
    public static void playVideo(Activity activity, final Message message, final MessageContent.CommonVideoContent videoMsg, VideoPlayerBizTypeEnum bizType) {
        if (activity == null || message == null || videoMsg == null) {
            return;
        }
        String authCode = videoMsg.getAuthCode();
        String bizEntity = ImAuthParams.getBizEntity(message);
        // The same params map also goes into the thumbnail object below, after AuthHeaderHelper
        // has added its own entries to it.
        Map<String, String> requestParams = ImAuthParams.build("IM", bizEntity, authCode, message.extension());
        AuthHeaderHelper.appendAuthParams(requestParams);
        String playUrl = MediaUrls.getMediaUrl(videoMsg, message);
        // Query parameters are added only to a non-blank URL; a blank or null URL is passed to the
        // player unchanged. Example: "v.mp4" with authCode "abc" and bizEntity "e1" becomes
        // "v.mp4?authCode=abc&auth_bizEntity=e1&auth_bizType=IM". The biz type is always appended,
        // while empty auth values are left out.
        if (!StrHelper.isBlank(playUrl) && !TextUtils.isEmpty(playUrl)) {
            Uri.Builder builder = Uri.parse(playUrl).buildUpon();
            if (!TextUtils.isEmpty(authCode)) {
                builder.appendQueryParameter("authCode", authCode);
            }
            if (!TextUtils.isEmpty(bizEntity)) {
                builder.appendQueryParameter("auth_bizEntity", bizEntity);
            }
            builder.appendQueryParameter("auth_bizType", "IM");
            playUrl = builder.toString();
        }
        // A final copy is needed because playUrl is reassigned above and the anonymous listener
        // reads it for "save to space".
        final String newPlayUrl = playUrl;
        VideoPlayerThumbObject obj = new VideoPlayerThumbObject();
        // The thumbnail URL comes from the picture fields, not from the play URL.
        obj.setUrl(assembleVideoUrl(activity, videoMsg));
        obj.setRequestParams(requestParams);
        obj.setRequestHeaders(AuthHeaderHelper.getRequestHeaders());
        // Stays 0 unless the player is opened from a ChatMsgBaseActivity; the forward handlers
        // pass it on unchanged.
        long menuSeed = 0;
        if (activity instanceof ChatMsgBaseActivity) {
            menuSeed = ((ChatMsgBaseActivity) activity).getMenuSeed();
        }
        final boolean showWaterMark = DeviceChecks.isVideoCapable() && MessageUtils.isForwardable(message);
        final boolean isGrayConversation = ConversationUtils.isGrayConversation(message.conversation());
        boolean isGroupMsg = MessageChecksHelper.isRestricted(message);
        final boolean enableDownloadMenu = ImGrayUtil.isForwardPreviewSaveEnabled() && VideoPlayerBizTypeEnum.FORWARD_PREVIEW == bizType;
        VideoPlayerMenuListener videoPlayMenuClickCallback = null;
        // The menu is offered only when all four of these are false: gray conversation, watermark
        // needed, restricted message, secret conversation. Otherwise no callback goes into the
        // Bundle, so the player has no menu.
        if (!isGrayConversation && !showWaterMark && !isGroupMsg && !AuthLevelDrawables.isSecretConversation(message.conversation())) {
            final long finalMenuSeed = menuSeed;
            VideoPlayerMenuListener videoPlayerMenuListener = new VideoPlayerMenuListener() {
                public void onItemClick(Context context, int menuKey) {
                    // These keys must match the ones registered with addMenu below; any other key
                    // is ignored.
                    switch (menuKey) {
                        case 1:
                            VideoMessageHelper.openChatMessage(context, message, finalMenuSeed);
                            return;
                        case 2:
                            VideoMessageHelper.favoriteMessage(context, message);
                            return;
                        case 3:
                            VideoMessageHelper.saveVideoToSpace(context, message, newPlayUrl);
                            return;
                        case 4:
                            VideoMessageHelper.downloadVideoSilently(context, message, videoMsg);
                            return;
                        case 5:
                            VideoMessageHelper.forwardMessage(context, message, finalMenuSeed);
                            return;
                        default:
                            return;
                    }
                }
            };
            // Forward-preview playback with the save switch on offers only "save to phone", under
            // key 4.
            if (enableDownloadMenu) {
                videoPlayerMenuListener.addMenu(4, activity.getResources().getString(R.string.save_to_phone));
            } else {
                // Forward, send-to-myself and favorite are listed only for messages with a
                // positive id, since their handlers do nothing for other ids. Keys 3 and 4 are
                // always listed in this branch.
                if (message.messageId() > 0) {
                    videoPlayerMenuListener.addMenu(1, activity.getResources().getString(R.string.chat_menu_forward));
                    videoPlayerMenuListener.addMenu(5, activity.getResources().getString(R.string.dt_me_chat_send_myself));
                    videoPlayerMenuListener.addMenu(2, activity.getResources().getString(R.string.chat_menu_favorite));
                }
                // The switch only changes the label for key 3; the click still goes to
                // saveVideoToSpace.
                videoPlayerMenuListener.addMenu(3, activity.getResources().getString(ImGrayUtil.isSaveToDriveTextEnabled() ? R.string.dt_im_save_to_drive : R.string.drive_save));
                videoPlayerMenuListener.addMenu(4, activity.getResources().getString(R.string.save_to_phone));
            }
            videoPlayMenuClickCallback = videoPlayerMenuListener;
        }
        // Defaults to 0 when the message has no conversation.
        long orgId = 0;
        if (message.conversation() != null) {
            orgId = ConversationUtils.getOrgId(message.conversation());
        }
        Bundle args = new Bundle();
        args.putString("intent_key_play_url", newPlayUrl);
        args.putSerializable("intent_key_thumb", obj);
        if (videoPlayMenuClickCallback != null) {
            args.putSerializable("intent_key_play_menu_callback", videoPlayMenuClickCallback);
        }
        // A gray conversation forces the watermark even when showWaterMark is false.
        args.putBoolean("intent_key_show_water_mark", showWaterMark || isGrayConversation);
        args.putLong("intent_key_org_id", orgId);
        // The burn-chat flag is set for secret or gray conversations, and neither of these ever
        // receives a menu callback.
        args.putBoolean("intent_is_burn_chat", AuthLevelDrawables.isSecretConversation(message.conversation()) || isGrayConversation);
        // The key is written only when the flag is true; otherwise it is simply absent from the
        // Bundle.
        if (enableDownloadMenu) {
            args.putBoolean("intent_key_hide_back_chat_menu", enableDownloadMenu);
        }
        LiveInterface.getInstance().startVideoPlayer((Context) activity, args);
    }

    /**
     * Resizes each non-blank picture URL to the chat-item video size, then lets
     * MediaUrls.getThumbUrl choose from the plain and the auth URL. Blank URLs are passed through
     * unchanged. Returns null when either argument is null.
     */
    private static String assembleVideoUrl(Activity activity, MessageContent.CommonVideoContent videoContent) {
        if (activity == null || videoContent == null) {
            return null;
        }
        String picUrl = videoContent.picUrl();
        if (!StrHelper.isBlank(picUrl)) {
            picUrl = TFSImageStrategy.getInstance().getResizedUrl(picUrl, activity.getResources().getDimensionPixelSize(R.dimen.chat_item_video_width), activity.getResources().getDimensionPixelSize(R.dimen.chat_item_video_height), true);
        }
        String picAuthUrl = videoContent.getPicAuthUrl();
        if (!StrHelper.isBlank(picAuthUrl)) {
            picAuthUrl = TFSImageStrategy.getInstance().getResizedUrl(picAuthUrl, activity.getResources().getDimensionPixelSize(R.dimen.chat_item_video_width), activity.getResources().getDimensionPixelSize(R.dimen.chat_item_video_height), true);
        }
        return MediaUrls.getThumbUrl(picUrl, picAuthUrl);
    }

    /**
     * Opens the forward picker for one message id in choose mode 0. It does nothing when the id is
     * not positive, and the message must be non-null.
     */
    public static void openChatMessage(Context context, Message message, long menuSeed) {
        if (message.messageId() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("choose_mode", 0);
            bundle.putLong("intent_key_menu_seed", menuSeed);
            // The conversation id is added only when the conversation exists and its id is
            // non-empty.
            if (!(message.conversation() == null || TextUtils.isEmpty(message.conversation().conversationId()))) {
                bundle.putString("conversation_id", message.conversation().conversationId());
            }
            IMInterface.getInstance().forwardMessages(context, String.valueOf(message.messageId()), bundle);
        }
    }

    /**
     * Forwards the message into the current user's single conversation with themselves, built from
     * the same uid twice. It does nothing silently unless the context is a DingtalkBaseActivity
     * and the message has a positive id and a conversation.
     */
    public static void forwardMessage(Context context, Message msg, long menuSeed) {
        if ((context instanceof DingtalkBaseActivity) && msg != null && msg.messageId() > 0 && msg.conversation() != null) {
            long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
            IMInterface.getInstance().forwardMessage((DingtalkBaseActivity) context, new MessageForwardObject(msg.conversation().conversationId(), ConversationUtils.buildSingleConversationId(currentUid, currentUid), msg.messageId(), menuSeed));
        }
    }

    /**
     * Does nothing unless the message id is positive and the context is a DingtalkBaseActivity.
     */
    public static void favoriteMessage(Context context, Message message) {
        if (message.messageId() > 0 && (context instanceof DingtalkBaseActivity)) {
            ChatForwardHelper.openForward((DingtalkBaseActivity) context, message);
        }
    }

    /**
     * The null callback puts downloadVideo in UI mode, where progress and failures show in the
     * loading dialog and as toasts.
     */
    public static void downloadVideoSilently(Context context, final Message message, MessageContent.CommonVideoContent videoMsg) {
        downloadVideoAsync(context, message, videoMsg, null);
    }

    /**
     * Always asks for the saveVideo step, so the callback receives the saved path rather than the
     * downloaded one.
     */
    public static void downloadVideoAsync(Context context, Message message, MessageContent.CommonVideoContent videoMsg, Callback<String> callback) {
        downloadVideo(context, message, videoMsg, true, callback);
    }

    /**
     * Yields the local path when needSaveToPhone is false; otherwise it passes that path on to
     * saveVideo. Null message or content reports "400" to the callback and stops.
     */
    public static void downloadVideo(Context context, Message message, MessageContent.CommonVideoContent videoMsg, boolean needSaveToPhone, Callback<String> callback) {
        if (videoMsg == null || message == null) {
            CallbackUtils.onException(callback, "400", "params is null.");
            return;
        }
        DingtalkBaseActivity dingtalkBaseActivity;
        if (context instanceof DingtalkBaseActivity) {
            dingtalkBaseActivity = (DingtalkBaseActivity) context;
        } else {
            dingtalkBaseActivity = null;
        }
        String url = MediaUrls.getMediaUrl(videoMsg, message);
        final String fileName = videoMsg.fileName();
        String localPath;
        // With the cache enabled, a cache entry that has a key gives the path from its key, dir
        // and suffix; otherwise the path comes from the URL. With the cache disabled, the path
        // comes from the file name and the URL.
        if (EnvFlags.isCacheEnabled()) {
            CachedFileInfo cachedFileInfo = VideoCacheLookup.find(message);
            if (cachedFileInfo == null || TextUtils.isEmpty(cachedFileInfo.key)) {
                localPath = CacheFilePaths.getCachePath(url, false);
            } else {
                localPath = CacheFilePaths.getCachePath(cachedFileInfo.key, cachedFileInfo.dir, cachedFileInfo.suffix);
            }
        } else {
            localPath = StrHelper.resolveFileName(fileName, url);
        }
        File localFile = new File(localPath);
        // An existing file skips the network step entirely.
        if (localFile.exists()) {
            if (needSaveToPhone) {
                saveVideo(context, localPath, callback);
            } else {
                CallbackUtils.onSuccess(callback, localPath);
            }
        } else {
            // Only the last path component of localPath is given to the download call.
            String name = localFile.getName();
            ApiEventListener apiEventListener = new ApiEventListener() {
                // With no callback, the failure toast and dialog dismissal run on the UI thread,
                // and only when a DingtalkBaseActivity is present. With a callback, the code and
                // reason are forwarded as they are.
                public void onException(String code, String reason) {
                    if (callback == null) {
                        CallbackUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (dingtalkBaseActivity != null) {
                                    ActivityUtils2.showToast(R.string.dt_save_video_fail_no_download);
                                    dingtalkBaseActivity.dismissLoadingDialog();
                                }
                            }
                        });
                    } else {
                        CallbackUtils.onException(callback, code, reason);
                    }
                }

                // In UI mode the loading dialog shows the progress value joined with a percent
                // sign, for example 42 and "%".
                public void onProgress(Object object, final int progress) {
                    if (callback == null) {
                        CallbackUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (dingtalkBaseActivity != null) {
                                    dingtalkBaseActivity.showLoadingDialog(StringUtils2.join(new String[]{String.valueOf(progress), "%"}));
                                }
                            }
                        });
                    } else {
                        callback.onProgress(object != null ? object.toString() : "", progress);
                    }
                }

                // Success is judged by whether localPath now exists, not by the object the
                // downloader received.
                public void onDataReceived(Object object) {
                    if (new File(localPath).exists()) {
                        if (needSaveToPhone) {
                            VideoMessageHelper.saveVideo(context, localPath, callback);
                        } else {
                            CallbackUtils.onSuccess(callback, localPath);
                        }
                    } else {
                        // The dialog is dismissed even when a callback is set; the toast appears
                        // only in UI mode.
                        CallbackUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (dingtalkBaseActivity != null) {
                                    if (callback == null) {
                                        ActivityUtils2.showToast(R.string.dt_save_video_fail_no_download);
                                    }
                                    dingtalkBaseActivity.dismissLoadingDialog();
                                }
                            }
                        });
                        CallbackUtils.onException(callback, "400", "local file not exists.");
                    }
                }
            };
            // Unlike saveVideo, wrapping here also depends on a switch and needs a
            // DingtalkBaseActivity.
            if (ImSwitchUtils.isListenerWrapEnabled() && dingtalkBaseActivity != null) {
                apiEventListener = (ApiEventListener) TrackerManager.wrap(apiEventListener, ApiEventListener.class, (Activity) dingtalkBaseActivity);
            }
            // The download is keyed by the context's hashCode, so context must be non-null here
            // although only message and content were checked.
            IMInterface.getInstance().downloadFile(context.hashCode(), url, name, AuthHeaderHelper.getRequestHeaders(), MessageAuthParams.build(message, videoMsg.getAuthCode(), message.extension()), apiEventListener);
        }
    }

    /**
     * An empty path reports "400" to the callback, or shows a toast when there is none. Otherwise
     * VideoDownloader.download runs with a listener that routes its result the same two ways.
     */
    public static void saveVideo(final Context context, String localPath, final Callback<String> callback) {
        if (TextUtils.isEmpty(localPath)) {
            if (callback != null) {
                CallbackUtils.onException(callback, "400", "local path is null.");
                return;
            } else {
                ActivityUtils2.showToast(R.string.dt_save_video_fail_no_download);
                return;
            }
        }
        ApiEventListener eventListener = new ApiEventListener() {
            public void onException(String reason, String error) {
                if (callback != null) {
                    CallbackUtils.onException(callback, reason, error);
                    return;
                }
                if (context instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) context).dismissLoadingDialog();
                }
                ActivityUtils2.showToast(R.string.dt_im_video_save_fail);
            }

            // Progress is ignored; the UI shows only the loading dialog opened below.
            public void onProgress(Object object, int segmentProgress) {
            }

            public void onDataReceived(Object object) {
                // The received object is cast to String and taken as the saved path; an empty path
                // counts as a failure in UI mode.
                String path = (String) object;
                if (callback != null) {
                    CallbackUtils.onSuccess(callback, path);
                    return;
                }
                if (context instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity) context).dismissLoadingDialog();
                }
                if (!TextUtils.isEmpty(path)) {
                    ActivityUtils2.showToast(context.getString(R.string.dt_im_video_save_success, new Object[]{path}));
                } else {
                    ActivityUtils2.showToast(R.string.dt_im_video_save_fail);
                }
            }
        };
        // Any Activity context gets the tracker wrapper, with no switch check.
        if (context instanceof Activity) {
            eventListener = (ApiEventListener) TrackerManager.wrap(eventListener, ApiEventListener.class, (Activity) context);
        }
        // The dialog is opened only in UI mode, the same case in which the listener later
        // dismisses it.
        if (callback == null && (context instanceof DingtalkBaseActivity)) {
            CallbackUtils.runOnUiThread(new Runnable() {
                public void run() {
                    ((DingtalkBaseActivity) context).showLoadingDialog();
                }
            });
        }
        VideoDownloader.download(context, localPath, eventListener);
    }

    /**
     * Returns false on API level KITKAT or lower, and for any format outside the list. A null
     * format matches nothing. Example: "MP4" on API 21 with the config flag on gives true, while
     * "mov" gives false. The flag defaults to false when unset.
     */
    public static boolean isSupportedVideoFormat(String videoFormat) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        boolean isSupportedVideo = false;
        for (String extension : videoExtensions) {
            if (extension.equalsIgnoreCase(videoFormat)) {
                isSupportedVideo = true;
                break;
            }
        }
        if (!isSupportedVideo || !GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_USE_VIDEO_PLAYER_V3_ENABLE, false)) {
            return false;
        }
        return true;
    }

    /**
     * When called from the player menu, localPath is the authorized play URL rather than a file
     * path. The source tag falls back to "other" when there is no conversation or getSrc returns
     * empty.
     */
    public static void saveVideoToSpace(final Context context, final Message message, String localPath) {
        String widthHeight = "other";
        if (message.conversation() != null) {
            widthHeight = SpaceSrcUtils.getSrc(message.conversation());
        }
        final Bundle extras = new Bundle();
        String src = widthHeight;
        if (TextUtils.isEmpty(widthHeight)) {
            src = "other";
        }
        extras.putString("space_transfer_src", src);
        // The name follows the pattern yyyyMMdd_sight_360_640.mp4 and uses today's date in the
        // default locale.
        String fileName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + "sight" + "_" + 360 + "_" + 640 + ".mp4";
        String filePath = SpaceInterface.getInstance().buildTransferUrl(localPath, fileName, "&from=tfs");
        long orgId = 0;
        if (message.conversation() != null) {
            orgId = ConversationUtils.getOrgId(message.conversation());
        }
        // An orgId of 0 saves to the current user's personal space; any other value saves to that
        // org's space using the default target.
        if (orgId == 0) {
            SpaceInterface.getInstance().saveToPersonalSpace(context, UserEngineInterface.getInstance().getCurrentUid(), extras, filePath);
        } else {
            SpaceInterface.getInstance().saveToOrgSpace(context, orgId, extras, filePath, SpaceInterface.getInstance().getDefaultTarget());
        }
    }
}
