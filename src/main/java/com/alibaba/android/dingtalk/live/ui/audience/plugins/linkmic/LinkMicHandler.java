package com.alibaba.android.dingtalk.live.ui.audience.plugins.linkmic;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.avbase.event.Event;

import unnamed.LinkMicConfig;
import unnamed.LiveSceneState;
import unnamed.ToastUtils;
import unnamed.LiveResources;
import unnamed.ClickTrackHelper;
import unnamed.LogHelper;
import unnamed.PermissionRequester;
import unnamed.PermissionCallback;
import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.McsSupportChecker;

public final class LinkMicHandler {

    public interface EventCallback {
        void onPublishEvent(Event event, Object obj);
    }

    // 0: link mic unavailable, 1: available, 2: already linking
    public static int getLinkMicState(LiveSceneState liveSceneState) {
        // A null state always reads as unavailable.
        if (liveSceneState == null) {
            return 0;
        }
        // An ongoing link wins over every other check, so it reports 2 even if link mic has since
        // been closed.
        if (liveSceneState.linkMicInfo.linking) {
            return 2;
        }
        // Linking is already false here, so this passes when there is no audience rule or the rule
        // allows audience link mic.
        if (liveSceneState.isLinkMicOpen() && liveSceneState.linkMicSupported && (liveSceneState.linkMicInfo.linking || liveSceneState.interactionSetting == null || liveSceneState.interactionSetting.allowAudienceLinkMic)) {
            // The anchor cannot link with their own stream.
            return AccountManager2.getInstance().getUserId() != liveSceneState.getAnchorUserId() ? 1 : 0;
        }
        return 0;
    }

    public static void handleLinkMicClick(Activity activity, LiveSceneState liveSceneState, final EventCallback eventCallback) {
        // The click is tracked before any check, including ones that reject it.
        ClickTrackHelper.trackClick("ApplyConnection");
        LinkMicConfig linkMicConfig = liveSceneState.linkMicConfig;
        // A null config counts as enabled, but MCS support is always required.
        if ((linkMicConfig == null || linkMicConfig.enabled) && McsSupportChecker.isSupported()) {
            Object[] objArr = new Object[4];
            objArr[0] = "onLinkMicClick multiLinkMic=";
            objArr[1] = Boolean.valueOf(liveSceneState.multiLinkMic);
            objArr[2] = "; local=";
            objArr[3] = Boolean.valueOf(liveSceneState.enableMultiLinkMicLocal);
            LogHelper.logLive("LinkMicHandler-", objArr);
            // Multi link mic is handled only for local scenes. The rest get the not-supported
            // toast.
            if (!liveSceneState.multiLinkMic || liveSceneState.enableMultiLinkMicLocal) {
                int linkMicState = getLinkMicState(liveSceneState);
                if (linkMicState != 0) {
                    // Both available and already-linking ask for camera and microphone before
                    // publishing the start event.
                    if (linkMicState == 1 || linkMicState == 2) {
                        requestLinkMicPermissions(activity, new PermissionCallback() {
                            @Override
                            public final void grant() {
                                if (eventCallback != null) {
                                    eventCallback.onPublishEvent(Event.UI_START_LINK_MIC_CALL, null);
                                }
                            }
                        });
                        return;
                    }
                    return;
                } else if (!liveSceneState.isLinkMicOpen()) {
                    ToastUtils.showToast(LiveResources.AppString.dt_lv_linkmic_off_by_anchor);
                    return;
                } else if (liveSceneState.linkMicInfo.linking || liveSceneState.interactionSetting == null || liveSceneState.interactionSetting.allowAudienceLinkMic) {
                    if (!liveSceneState.linkMicSupported) {
                        ToastUtils.showToast(LiveResources.AppString.dt_live_anchor_link_mic_version_low_unsupport);
                        return;
                    } else if (AccountManager2.getInstance().getUserId() == liveSceneState.getAnchorUserId()) {
                        ToastUtils.showToast(LiveResources.AppString.dt_live_anchor_cannot_linkmic);
                        return;
                    } else {
                        return;
                    }
                } else {
                    ToastUtils.showToast(LiveResources.AppString.dt_live_anchor_not_allow_apply_link_mic);
                    return;
                }
            }
            ToastUtils.showToast(LiveResources.AppString.dt_live_not_support_multi_linkmic);
            return;
        }
        LogHelper.logLive("LinkMicHandler-", "onLinkMicClick enable = false");
        String string = activity.getString(LiveResources.AppString.unknown_error);
        // Message precedence is unknown error, then the config's disable reason, then the lack of
        // MCS support, which overrides both.
        if (linkMicConfig != null && !TextUtils.isEmpty(linkMicConfig.message)) {
            string = linkMicConfig.message;
        }
        if (!McsSupportChecker.isSupported()) {
            string = activity.getString(LiveResources.AppString.dt_live_device_not_support_mcs);
        }
        // Falls back to a toast when a dialog cannot be shown on this activity.
        if (ActivityUtils2.canShowDialog(activity)) {
            ActivityUtils2.showDialog(activity, string);
        } else {
            ToastUtils.showToast(string, null, 0);
        }
    }

    private static void requestLinkMicPermissions(Activity activity, PermissionCallback permissionCallback) {
        // Request code 10. Only the granted path is acted on.
        PermissionRequester.request(activity, 10, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, permissionCallback);
    }
}
