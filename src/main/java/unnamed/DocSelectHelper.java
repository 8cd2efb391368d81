/*
 * Listens for picker events and turns a picked document into a shared conference item. A
 * "chooseDentry" event on "channel.dingdoc" takes the first dentry and may run an admin precheck
 * that can ask the user to confirm. It then takes one of two paths. On the new-communication path
 * it hands the dentry straight to the collaborative manager. Otherwise it starts a lightning share
 * through the portal service, checks the file's permissions to set authType, and passes the
 * finished CollaborativeInfo to the manager on the main thread. Both paths ask for confirmation
 * before replacing another participant's share or a screen share. The static helpers handle error
 * toasts, auth media URLs, flag parsing, comparing document URLs and click tracking.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckVO;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartVO;
import com.alibaba.android.mozisdk.mozi.idl.service.DingTalkDocPortalIService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DocSelectHelper implements IUniSubscriber {
    /**
     * Every use checks this for null, except inside callbacks that run only after an earlier check
     * has passed.
     */
    final ICollaborativeManager collaborativeManager;
    public final IUniqueChannel uniqueChannel;
    public final Map<String, Set<String>> subscribedEvents = new HashMap<>();

    public DocSelectHelper(ICollaborativeManager collaborativeManager) {
        this.collaborativeManager = collaborativeManager;
        // The "biz.conference" channel is looked up once, here in the constructor. exitDocChoose
        // and unsubscribeChannel instead look up their channels by name on each call.
        uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("biz.conference");
    }

    /**
     * Does nothing when the runtime returns no channel for the name.
     */
    private void unsubscribeChannel(String channelName, String eventName) {
        IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(channelName);
        if (uniqueChannel != null) {
            uniqueChannel.unsubscribe(eventName, this);
        }
    }

    @Override
    public final void handleEvent(String channelName, String eventName, boolean success, String errorCode, JSONObject args) {
        if (TextUtils.equals(channelName, "channel.dingdoc")) {
            TextUtils.equals(eventName, "exitChoose");
        }
        // A null payload ends handling for every channel and event, before the chooseDentry check.
        if (args == null) {
            return;
        }
        if (TextUtils.equals(channelName, "channel.dingdoc") && TextUtils.equals(eventName, "chooseDentry")) {
            Logger7.info("SelectDocHelper", "handleEvent chooseDentry");
            JSONArray dentriesArray = args.getJSONArray("dentries");
            if (dentriesArray != null && !dentriesArray.isEmpty()) {
                // Only the first entry is used when the picker sends more than one dentry.
                final JSONObject dentry = dentriesArray.getJSONObject(0);
                if (dentry == null) {
                    Logger7.info("SelectDocHelper", "dentry object null");
                    exitDocChoose();
                    return;
                }
                JSONObject docExtObject = args.getJSONObject("docExt");
                // The docExt object travels onward as a JSON string, or as "" when the event
                // carries none.
                final String docExtJson = docExtObject != null ? docExtObject.toJSONString() : "";
                final String spaceId = dentry.getString("spaceId");
                final String dentryId = dentry.getString("dentryId");
                // Holds the sharing decision, so the same work can run at once, after the
                // precheck, or from the precheck dialog's continue button.
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        if (collaborativeManager != null && collaborativeManager.isNewCommunication()) {
                            // Asks first when another participant is sharing or any screen share
                            // is active. The picker is closed only once the user confirms; cancel
                            // just closes the dialog.
                            if ((collaborativeManager.isSharing() && !collaborativeManager.isSelfSharing()) || collaborativeManager.isScreenSharing()) {
                                // someone else is already sharing: ask before taking over
                                MainHandler5.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        showOverrideConfirmDialog(new Runnable() {
                                            @Override
                                            public final void run() {
                                                exitDocChoose();
                                                collaborativeManager.handleChooseDentry(dentry, docExtJson);
                                            }
                                        });
                                    }
                                });
                                return;
                            }
                            exitDocChoose();
                            collaborativeManager.handleChooseDentry(dentry, docExtJson);
                            return;
                        }
                        // Legacy path. It builds a fresh info, and shareType 1 later makes
                        // generateCollaborativeInfo ask again if someone else has started sharing
                        // meanwhile.
                        exitDocChoose();
                        String extension = dentry.getString("extension");
                        String authUrl = dentry.getString("authUrl");
                        String title = dentry.getString("name");
                        CollaborativeInfo info = new CollaborativeInfo();
                        info.uid = AppContextHolder3.getInstance().account.getCurrentUid();
                        info.type = "doc";
                        info.extension = extension;
                        info.docExt = docExtJson;
                        info.fileId = dentryId;
                        info.title = title;
                        // A missing authUrl is stored as "" rather than null.
                        info.thumbUrl = TextUtils.isEmpty(authUrl) ? "" : authUrl;
                        info.spaceId = spaceId;
                        info.shareType = 1;
                        beginLightningShare(info);
                    }
                };
                // Without both ids the admin precheck cannot be asked, so sharing goes ahead
                // unchecked.
                if (TextUtils.isEmpty(spaceId) || TextUtils.isEmpty(dentryId)) {
                    runnable.run();
                    return;
                }
                DingTalkDocPortalIService portalIService = ServiceLocator3.getService(DingTalkDocPortalIService.class);
                // If the service lookup returns null, neither the runnable nor exitDocChoose runs
                // for this event.
                if (portalIService != null) {
                    FlashSharingPreCheckParam param = new FlashSharingPreCheckParam();
                    param.fileId = dentryId;
                    param.spaceId = spaceId;
                    portalIService.getFlashSharingAdminConfig(param, new RequestCallback() {
                        @Override
                        public final void onLoadSuccess(Object data) {
                            FlashSharingPreCheckVO result = (FlashSharingPreCheckVO) data;
                            // A null result counts as permission to share. Only an explicit false
                            // for enableTemporaryPermission leads to the warning dialog.
                            if (result == null || result.enableTemporaryPermission) {
                                if (runnable != null) {
                                    runnable.run();
                                }
                            } else {
                                MainHandler5.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                final Activity activity = ActivityStack.getTopActivity();
                                // With no live activity to host the dialog, sharing goes ahead
                                // without the warning.
                                if (activity != null && ActivityUtils2.isActivityAlive(activity)) {
                                    final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                                    builder.setMessage(AppResources12.string.dt_conf_flash_share_precheck_tips).setPositiveButton(AppResources12.string.dt_conf_continue, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                        }
                                    }).setNegativeButton(AppResources12.string.dt_common_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // Cancel closes the picker and shares nothing.
                                            builder.dismiss();
                                            exitDocChoose();
                                        }
                                    }).show();
                                } else if (runnable != null) {
                                    runnable.run();
                                }
                                    }
                                });
                            }
                        }

                        @Override
                        public final void onException(String code, String message, Throwable throwable) {
                            // A failed precheck does not block sharing; the runnable runs as if
                            // the check had passed.
                            Logger7.info("SelectDocHelper", "getFlashSharingAdminConfig failure " + code + " " + message);
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    });
                }
            } else {
                Logger7.info("SelectDocHelper", "dentriesArray null");
                exitDocChoose();
            }
        }
    }

    /**
     * Unsubscribes from chooseDentry first, so later picks are not handled, then publishes
     * "exitChoose" so the picker closes.
     */
    final void exitDocChoose() {
        unsubscribeChannel("channel.dingdoc", "chooseDentry");
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channel.dingdoc").publish("exitChoose", true, new JSONObject());
    }

    /**
     * Only codes above 1000 show the server's message. For example, "1001" shows it, while "500",
     * "abc", or an empty code or message all show the generic timeout string.
     */
    public static void notifyLwpError(String code, String message) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(message)) {
            ToastRegistry.getToast().commonNotify(AppResources12.string.dt_error_lwp_timeout);
            return;
        }
        try {
            int intCode = Integer.valueOf(code).intValue();
            if (intCode > 1000) {
                ToastRegistry.getToast().commonNotify(message);
            } else {
                ToastRegistry.getToast().commonNotify(AppResources12.string.dt_error_lwp_timeout);
            }
        } catch (NumberFormatException e) {
            ToastRegistry.getToast().commonNotify(AppResources12.string.dt_error_lwp_timeout);
        }
    }

    /**
     * Two steps: fetch the dentry model, then build an auth media URL from its auth picture URL.
     * Any failure reaches the callback as an ErrorInfo. A missing model, a missing picture URL and
     * an empty generated URL all report "media url is null".
     */
    public static void fetchAuthMediaUrl(final String spaceId, final String dentryId, final DDCallback<String> callback) {
        SpaceInterface.getInstance().fetchDentryModel(spaceId, dentryId, new ApiEventListener() {
            @Override
            public final void onException(String code, String message) {
                callback.onFail(ErrorInfo.create(new String[]{code, message}));
                Logger7.info("SelectDocHelper", "fetchDentryModel error:" + code + "-" + message);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onDataReceived(Object data) {
                DentryModel dentryModel = (DentryModel) data;
                if (dentryModel != null && !TextUtils.isEmpty(dentryModel.getAuthPicUrl())) {
                    String mediaUrl = SpaceInterface.getInstance().genSpaceAuthMediaUrl(dentryModel.getAuthPicUrl(), spaceId, dentryId);
                    if (callback != null) {
                        if (TextUtils.isEmpty(mediaUrl)) {
                            callback.onFail(ErrorInfo.create(new String[]{"media url is null"}));
                            Logger7.info("SelectDocHelper", "genSpaceAuthMediaUrl is null");
                        } else {
                            callback.onSuccess(mediaUrl);
                        }
                    }
                } else {
                    callback.onFail(ErrorInfo.create(new String[]{"media url is null"}));
                    Logger7.info("SelectDocHelper", "fetchDentryModel is null");
                }
            }
        });
    }

    /**
     * For example, "1", "true" and "TRUE" give true, while "yes", "0", "" and null give false.
     */
    public static boolean parseBooleanFlag(String flag) {
        if (flag == null) {
            return false;
        }
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /**
     * Treats the documents as different when either URL is null or when docKey, dentryKey or
     * docRoomId differ. For example, "...?docKey=a&docRoomId=1" and "...?docKey=a&docRoomId=2"
     * give true. An exception while parsing gives false, meaning unchanged.
     */
    public static boolean isDocChanged(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return true;
        }
        try {
            Uri uri1 = Uri.parse(url1);
            Uri uri2 = Uri.parse(url2);
            if (!TextUtils.equals(uri1.getQueryParameter("docKey"), uri2.getQueryParameter("docKey"))) {
                return true;
            }
            if (!TextUtils.equals(uri1.getQueryParameter("dentryKey"), uri2.getQueryParameter("dentryKey"))) {
                return true;
            }
            return !TextUtils.equals(uri1.getQueryParameter("docRoomId"), uri2.getQueryParameter("docRoomId"));
        } catch (Exception e) {
            DDLog.warn("SelectDocHelper", e.getMessage());
            return false;
        }
    }

    /**
     * Always writes '&' and does not encode, so the name and value must already be URL-safe. A URL
     * that has no query yet gets '&' straight after its path.
     */
    public static void appendQueryParam(StringBuilder url, String name, String value) {
        url.append('&');
        url.append(name);
        url.append('=');
        url.append(value);
    }

    /**
     * True only when the docRoomId query parameter is present and non-empty. Empty input or a
     * parse exception gives false.
     */
    public static boolean hasDocRoomId(String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            Uri uri = Uri.parse(url);
            return !TextUtils.isEmpty(uri.getQueryParameter("docRoomId"));
        } catch (Exception e) {
            DDLog.error("SelectDocHelper", e);
            return false;
        }
    }

    /**
     * The params map stays null when there is no manager or no current info. room_id is added only
     * when it is non-empty, and org_id falls back to "" when the manager has no delegate.
     */
    public static void reportShareEvent(CollaborativeModeManager manager, String event) {
        Map<String, String> paramsMap = null;

        if (manager != null && manager.getCollaborativeInfo() != null) {
            paramsMap = new HashMap<>();
            CollaborativeInfo info = manager.getCollaborativeInfo();
            if (!TextUtils.isEmpty(info.roomId)) {
                paramsMap.put("room_id", info.roomId);
            }
            paramsMap.put("role", manager.isSharer() ? "sharer" : "viewer");
            paramsMap.put("org_id", manager.delegate != null ? manager.delegate.getUserOrgId() : "");
        }
        ClickTracker.trackClickWithSpm("a21hs.b21217372", event, paramsMap);
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the user must choose a button.
     * With no live top activity, nothing is shown and onConfirm never runs. The message includes
     * the current sharer's nickname.
     */
    private void showOverrideConfirmDialog(final Runnable onConfirm) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null && ActivityUtils2.isActivityAlive(activity)) {
            final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
            String sharerName = collaborativeManager != null ? collaborativeManager.getCurSharerNickName() : "";
            builder.setMessage(activity.getString(AppResources12.string.dt_conf_video_collaborative_override_other, sharerName))
                    .setCancelable(false).setPositiveButton(AppResources12.string.dt_conf_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (onConfirm != null) {
                                onConfirm.run();
                            }
                        }
                    }).setNegativeButton(AppResources12.string.dt_common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Asks the portal service to force-create a new collaboration room for the file. The room
     * attributes JSON carries presenter_uid and, when the account service has one, the nick.
     */
    private void beginLightningShare(final CollaborativeInfo info) {
        DingTalkDocPortalIService portalIService = ServiceLocator3.getService(DingTalkDocPortalIService.class);
        LightningShareStartParam param = new LightningShareStartParam();
        if (collaborativeManager != null) {
            param.conferenceId = collaborativeManager.getConfId();
        }
        param.docExt = info.docExt;
        param.fileId = info.fileId;
        param.spaceId = info.spaceId;
        long presenterUid = info.uid;
        JSONObject roomAttr = new JSONObject();
        // The presenter uid is boxed so fastjson writes it as a JSON number.
        roomAttr.put("presenter_uid", Long.valueOf(presenterUid));
        AccountService accountService = BeanContext.getBean(AccountService.class);
        if (accountService != null && accountService.getNick() != null) {
            roomAttr.put("nick", accountService.getNick());
        }
        param.roomAttr = roomAttr.toString();
        param.isForceCreateNewRoom = true;
        portalIService.beginLightningShare(param, new RequestCallback() {
            @Override
            public final void onLoadSuccess(Object data) {
                LightningShareStartVO result = (LightningShareStartVO) data;
                Logger7.info("SelectDocHelper", "start lightning share success");
                if (result == null) {
                    Logger7.info("SelectDocHelper", "start lightning share success response is empty");
                    return;
                }
                // roomId and the normalized action URL are filled in before checkPermission, so
                // the info passed to the manager carries both. setActionUrl relies on type already
                // being "doc" to add bizFrom.
                info.roomId = result.roomId;
                info.setActionUrl(result.docUrl);
                checkPermission(info);
                CollaborativeShareMonitor.getInstance().onCollaBeginShareResult("", info.type, info.fileId, info.spaceId, info.actionUrl, collaborativeManager != null && collaborativeManager.isSharing(), true, "");
            }

            @Override
            public final void onException(String code, String message, Throwable throwable) {
                Logger7.info("SelectDocHelper", "start lightning share failure " + code + " " + message);
                // Shows the server's message or the generic timeout toast, following
                // notifyLwpError's code rule.
                notifyLwpError(code, message);
                CollaborativeShareMonitor.getInstance().onCollaBeginShareResult("", info.type, info.fileId, info.spaceId, info.actionUrl, collaborativeManager != null && collaborativeManager.isSharing(), false,
                        code + ":" + message);
            }
        });
        // This request is logged after the call is issued. actionUrl is still null here, because
        // only the success callback sets it.
        CollaborativeShareMonitor.getInstance().onCollaBeginShareRequest(info.type, info.fileId, info.spaceId, info.actionUrl, collaborativeManager != null && collaborativeManager.isSharing());
    }

    /**
     * Queries permissions for this one file. Every outcome, error included, ends in
     * generateCollaborativeInfo, so sharing continues whatever the answer.
     */
    private void checkPermission(final CollaborativeInfo info) {
        Logger7.info("SelectDocHelper", "checkPermission doc");
        List<String> fileIds = new ArrayList<>(1);
        fileIds.add(info.fileId);
        SpaceInterface.getInstance().queryDentryPermissions(info.spaceId, info.folderId, fileIds, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                Map permissionMap = (Map) data;
                if (permissionMap != null) {
                    List permissions = (List) permissionMap.get(info.fileId);
                    // authType becomes "4" when the file's permission list contains either
                    // permit-set entry. A missing map, a missing entry or neither value gives "0".
                    if (!CollectionUtils.isEmpty(permissions) && (permissions.contains("aliDocPermitSet") || permissions.contains("permitSet"))) {
                        info.authType = "4";
                        generateCollaborativeInfo(info);
                        return;
                    }
                }
                info.authType = "0";
                generateCollaborativeInfo(info);
            }

            @Override
            public final void onException(String code, String message) {
                info.authType = "0";
                generateCollaborativeInfo(info);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Posts to the main thread because it may show a dialog. If someone else started sharing since
     * the pick, it asks again only for shareType 1 items; an active screen share always asks.
     * Cancel leaves nothing shared.
     */
    private void generateCollaborativeInfo(final CollaborativeInfo info) {
        Logger7.info("SelectDocHelper", StringUtils.concat(new String[]{"generateCollaborativeInfo info = ", info.toString()}));
        MainHandler5.post(new Runnable() {
            @Override
            public final void run() {
                if (collaborativeManager != null) {
                    if ((collaborativeManager.isSharing() && !collaborativeManager.isSelfSharing() && info.shareType == 1) || collaborativeManager.isScreenSharing()) {
                        showOverrideConfirmDialog(new Runnable() {
                            @Override
                            public final void run() {
                                if (collaborativeManager != null) {
                                    collaborativeManager.share(info);
                                }
                            }
                        });
                        return;
                    }
                    collaborativeManager.share(info);
                }
            }
        });
    }
}
